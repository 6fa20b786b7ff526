package com.seltanex.soltefen.views.ImageTag.upload.event;

import com.seltanex.soltefen.views.ImageTag.upload.bean.ImageSourceWithTag;

/**
 * Posted after a moment being uploaded was edited: the edited item and its position in the
 * list (-1 when unknown).
 */
public class EditMomentEvent {
    public int position = -1;
    public ImageSourceWithTag data;

    public EditMomentEvent(ImageSourceWithTag data) {
        this.data = data;
    }

    public EditMomentEvent(int position, ImageSourceWithTag data) {
        this.position = position;
        this.data = data;
    }
}
