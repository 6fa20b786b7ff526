package com.seltanex.soltefen.views.ImageTag.upload.event;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

/**
 * Posted when moments are uploaded into a tag: the tag and the moments.
 */
public class ImageUploadInTagEvent {
    public TagEntity tagEntity;
    public List<NMoment> nMoments;

    public ImageUploadInTagEvent(TagEntity tagEntity, List<NMoment> nMoments) {
        this.tagEntity = tagEntity;
        this.nMoments = nMoments;
    }
}
