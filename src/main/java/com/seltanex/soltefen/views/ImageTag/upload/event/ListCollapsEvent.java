package com.seltanex.soltefen.views.ImageTag.upload.event;

/**
 * Posted when an item of the upload list was collapsed: its position.
 */
public class ListCollapsEvent {
    public int position;

    public ListCollapsEvent(int position) {
        this.position = position;
    }
}
