/*
 * Upload event for a tag entity, built from one baby id, optionally with privacy settings, or
 * converted from a SimpleUploadEvent.
 */
package com.seltanex.soltefen.uploader.upload.event;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;

import java.util.List;

public class TagEntityUploadEvent extends BaseUploadEvent {

    public TagEntityUploadEvent(List<NMoment> moments, TagEntity tagEntity, long babyId, String from) {
        super(moments, tagEntity, babyId, from);
    }

    public TagEntityUploadEvent(List<NMoment> moments, TagEntity tagEntity, long babyId, PigUploadPermissionActivity.EnterBean privacyBean, String from) {
        super(moments, tagEntity, babyId, privacyBean, from);
    }

    /**
     * Passes -1 as the baby id, then copies the privacy settings and replaces the id list with the
     * source event's list. Both events then share one list instance, so a change through either is
     * seen by the other.
     */
    public TagEntityUploadEvent(SimpleUploadEvent simpleUploadEvent) {
        super(simpleUploadEvent.moments, simpleUploadEvent.tagEntity, -1, simpleUploadEvent.from);
        privacyBean = simpleUploadEvent.privacyBean;
        uploadBabyIds = simpleUploadEvent.uploadBabyIds;
    }
}
