/*
 * Carries a set of moment ids, an event id and a move flag; the set is kept as the same reference
 * that was passed in.
 */
package com.seltanex.soltefen.views.album.sync;

import java.util.HashSet;

public class SyncMomentEvent {
    public boolean move;
    public HashSet<String> momentIds;
    public String eventId;
    public SyncMomentEvent(boolean move, String eventId, HashSet<String> moments) {
        this.move = move;
        this.momentIds = moments;
        this.eventId = eventId;
    }
}
