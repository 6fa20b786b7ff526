package com.seltanex.soltefen.views.bravavan.event;

/**
 * Asks the main screen to switch to one of its tabs.
 */
public class SwitchHomeTabEvent {
    public int toTabIndex;

    public SwitchHomeTabEvent(int toTabIndex) {
        this.toTabIndex = toTabIndex;
    }
}
