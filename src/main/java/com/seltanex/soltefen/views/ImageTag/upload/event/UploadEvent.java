/*
 * Holds one upload request in public fields, all stored as passed: the moments to upload, the
 * uploading members, the target baby ids, the privacy bean from PigUploadPermissionActivity and a
 * type string.
 */
package com.seltanex.soltefen.views.ImageTag.upload.event;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;

import java.util.List;

public class UploadEvent {
    public List<NMoment> moments;
    public List<IMember> uploader;
    public List<Long> uploadBabyIds;
    public PigUploadPermissionActivity.EnterBean privacyBean;
    public String type;
    public UploadEvent(List<NMoment> list, List<IMember> mUploader, List<Long> ids, PigUploadPermissionActivity.EnterBean privacyBean, String type){
        moments = list;
        uploader = mUploader;
        uploadBabyIds = ids;
        this.privacyBean = privacyBean;
        this.type = type;
    }
}
