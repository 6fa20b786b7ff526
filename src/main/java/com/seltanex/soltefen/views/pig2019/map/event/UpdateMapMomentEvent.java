package com.seltanex.soltefen.views.pig2019.map.event;

/**
 * Asks the map to reload the moments of a baby from the server.
 */
public class UpdateMapMomentEvent {
    public long babyId;

    public UpdateMapMomentEvent(long babyId) {
        this.babyId = babyId;
    }
}
