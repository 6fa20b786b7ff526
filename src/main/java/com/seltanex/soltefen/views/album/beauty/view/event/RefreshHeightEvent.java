package com.seltanex.soltefen.views.album.beauty.view.event;

/**
 * Holds a height value in pixels to refresh to.
 */
public class RefreshHeightEvent {
    public int height;
    public RefreshHeightEvent(int height) {
        this.height = height;
    }
}
