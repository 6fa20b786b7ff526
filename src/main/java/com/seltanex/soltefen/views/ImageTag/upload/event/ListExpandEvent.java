package com.seltanex.soltefen.views.ImageTag.upload.event;

/**
 * Posted when an item of the upload list was expanded: its position.
 */
public class ListExpandEvent {
    public int position;

    public ListExpandEvent(int position) {
        this.position = position;
    }
}
