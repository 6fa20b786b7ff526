/*
 * Wraps a list of selected media entities in one object, exposed through its public field.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import com.soltefen.lego.entity.MediaEntity;

import java.util.List;

public class FeedbackSelectPhotoEvent {

    public FeedbackSelectPhotoEvent(List<MediaEntity> list) {
        this.list = list;
    }

    public List<MediaEntity> list;
}
