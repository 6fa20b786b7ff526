/*
 * Upload event that adds nothing of its own and passes every argument to the base four-argument
 * constructor.
 */
package com.seltanex.soltefen.uploader.upload.event;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

public class EvveLiaUploadEvent extends BaseUploadEvent {
    public EvveLiaUploadEvent(List<NMoment> moments, TagEntity tagEntity, long babyId, String from) {
        super(moments, tagEntity, babyId, from);
    }
}
