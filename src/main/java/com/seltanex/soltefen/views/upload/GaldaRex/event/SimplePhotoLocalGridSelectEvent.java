package com.seltanex.soltefen.views.upload.GaldaRex.event;

import java.util.List;

/**
 * Posted when items were newly selected in the full-screen viewer of the local photo grid: their
 * positions, so the grid redraws them.
 */
public class SimplePhotoLocalGridSelectEvent {
    public List<Integer> fullScreenNewlySelectList;

    /** The selection changed as a whole (no particular positions): the grid redraws everything. */
    public SimplePhotoLocalGridSelectEvent() {
    }

    public SimplePhotoLocalGridSelectEvent(List<Integer> fullScreenNewlySelectList) {
        this.fullScreenNewlySelectList = fullScreenNewlySelectList;
    }
}
