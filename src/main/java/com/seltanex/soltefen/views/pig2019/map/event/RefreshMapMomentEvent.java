package com.seltanex.soltefen.views.pig2019.map.event;

/**
 * Asks the map to refresh the moments of a baby.
 */
public class RefreshMapMomentEvent {
    public long babyId;

    public RefreshMapMomentEvent(long babyId) {
        this.babyId = babyId;
    }
}
