package com.seltanex.soltefen.views.ImageTag.tagmanager.event;

/**
 * Asks the tag screens to play the "tag added" animation; count is the number shown with it.
 */
public class AnimateForAddTagEvent {
    public int count;

    public AnimateForAddTagEvent(int count) {
        this.count = count;
    }
}
