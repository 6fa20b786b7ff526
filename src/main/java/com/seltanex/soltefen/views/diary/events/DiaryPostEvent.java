package com.seltanex.soltefen.views.diary.events;

import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;

import java.util.List;

/**
 * A diary on its way to upload, handed between the upload screens as a sticky event: the diary
 * moment and its rich content, its date and privacy, and what the upload settings screen adds
 * (the members it goes to and the family privacy).
 */
public class DiaryPostEvent {
    public NMoment moment;
    public List<RichMetaDataModel> data;
    public Long mPostTakenAt;
    public String mPrivacy;
    public List<IMember> toMembers;
    public PigUploadPermissionActivity.EnterBean mFamilyPrivacy;

    public DiaryPostEvent(NMoment moment, List<RichMetaDataModel> data) {
        this.moment = moment;
        this.data = data;
    }

    public DiaryPostEvent(NMoment moment, List<RichMetaDataModel> data, Long postTakenAt, String privacy) {
        this.moment = moment;
        this.data = data;
        this.mPostTakenAt = postTakenAt;
        this.mPrivacy = privacy;
    }
}
