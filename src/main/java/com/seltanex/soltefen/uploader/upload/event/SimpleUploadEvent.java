/*
 * Upload event built from a whole list of baby ids plus privacy settings.
 */
package com.seltanex.soltefen.uploader.upload.event;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;

import java.util.List;

public class SimpleUploadEvent extends BaseUploadEvent {
    public SimpleUploadEvent(List<NMoment> moments, TagEntity tagEntity, List<Long> babyIds, PigUploadPermissionActivity.EnterBean privacyBean, String from) {
        super(moments, tagEntity, -1, privacyBean, from);
        // Swaps out the list holding the base constructor's -1 entry for the caller's own list
        // reference; null babyIds makes getBabyId return -1.
        uploadBabyIds = babyIds;
    }
}
