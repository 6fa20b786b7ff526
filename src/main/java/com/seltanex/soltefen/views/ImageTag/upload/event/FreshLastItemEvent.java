/*
 * Event carrying a list position and the caption text tied to it.
 */
package com.seltanex.soltefen.views.ImageTag.upload.event;

public class FreshLastItemEvent {
    public int position;
    public String mCaption;

    public FreshLastItemEvent(int position, String caption) {
        this.position = position;
        mCaption = caption;
    }
}
