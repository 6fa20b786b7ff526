package com.seltanex.soltefen.views.familytree.events;

/**
 * Sticky event telling the family screen which tab to open first.
 */
public class TabDefaultSwitchEvent {
    public int tab;

    public TabDefaultSwitchEvent(int tab) {
        this.tab = tab;
    }
}
