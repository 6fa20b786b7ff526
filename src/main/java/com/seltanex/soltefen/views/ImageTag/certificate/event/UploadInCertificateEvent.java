/*
 * Event object with the same three public fields as the tag-upload event: a source key, a tag
 * entity and a list of moments for uploading into a certificate.
 */
package com.seltanex.soltefen.views.ImageTag.certificate.event;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

public class UploadInCertificateEvent {
    public String sourceKey;
    public List<NMoment> moments;
    public TagEntity tagEntity;

    public UploadInCertificateEvent(String sourceKey, TagEntity tagEntity, List<NMoment> moments) {
        this.sourceKey = sourceKey;
        this.tagEntity = tagEntity;
        this.moments = moments;
    }
}
