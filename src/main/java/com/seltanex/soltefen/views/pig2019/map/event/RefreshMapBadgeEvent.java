package com.seltanex.soltefen.views.pig2019.map.event;

/**
 * Asks the map tab to show or hide its badge.
 */
public class RefreshMapBadgeEvent {
    public boolean show;

    public RefreshMapBadgeEvent(boolean show) {
        this.show = show;
    }
}
