package com.seltanex.soltefen.views.home.list.beans.eventbus;

import com.seltanex.soltefen.models.NEvents;

/**
 * Posted after an album of the home list changed: the kind of change and the album.
 */
public class HomeNEventChangeEvent {
    public int type;
    public NEvents data;

    public HomeNEventChangeEvent(int type, NEvents data) {
        this.type = type;
        this.data = data;
    }
}
