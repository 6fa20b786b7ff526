package com.seltanex.soltefen.views.album.beauty.view.event;

/**
 * Holds the integer rect type that a click carries.
 */
public class ClickRectTypeEvent {
    public int type;
    public ClickRectTypeEvent(int type) {
        this.type = type;
    }
}
