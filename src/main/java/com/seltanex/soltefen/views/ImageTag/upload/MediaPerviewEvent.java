package com.seltanex.soltefen.views.ImageTag.upload;

/**
 * Posted when an item of the upload list was tapped to preview it: its position.
 */
public class MediaPerviewEvent {
    public int clickPosition;

    public MediaPerviewEvent(int clickPosition) {
        this.clickPosition = clickPosition;
    }
}
