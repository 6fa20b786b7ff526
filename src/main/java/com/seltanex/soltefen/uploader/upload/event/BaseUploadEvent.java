/*
 * Carries one upload request: moments, an optional tag entity, privacy settings, a source label
 * and a list of baby ids. Both constructors run through the five-argument one, which always
 * appends the given baby id. A -1 passed in therefore becomes a list entry unless a subclass
 * replaces the list.
 */
package com.seltanex.soltefen.uploader.upload.event;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseUploadEvent {
    public List<NMoment> moments;
    public TagEntity tagEntity;
    public List<Long> uploadBabyIds;
    public PigUploadPermissionActivity.EnterBean privacyBean;
    public String from;

    public BaseUploadEvent(List<NMoment> moments, TagEntity tagEntity, long babyId, String from) {
        this(moments, tagEntity, babyId, null, from);
    }

    public BaseUploadEvent(List<NMoment> moments, TagEntity tagEntity, long babyId, PigUploadPermissionActivity.EnterBean privacyBean, String from) {
        this.moments = moments;
        this.tagEntity = tagEntity;
        this.privacyBean = privacyBean;
        this.from = from;
        // Called last; uploadBabyIds is still null here, so addBabyId creates the list.
        addBabyId(babyId);
    }

    public void addBabyId(long babyId) {
        if(uploadBabyIds == null) {
            uploadBabyIds = new ArrayList<>();
        }
        uploadBabyIds.add(babyId);
    }

    /**
     * The first id is the primary baby; an empty list yields -1.
     */
    public long getBabyId() {
        if(CollectionUtils.isNotEmpty(uploadBabyIds)) {
            return uploadBabyIds.get(0);
        }
        return -1;
    }
}
