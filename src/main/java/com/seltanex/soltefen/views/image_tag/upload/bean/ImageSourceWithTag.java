/*
 * Wraps a media item with its tag list and the NMoment it came from, so that rotation reads from
 * and writes to that moment. Location and GMT capture time are copied from the moment once, at
 * construction. Later changes to the moment do not update them.
 */
package com.seltanex.soltefen.views.image_tag.upload.bean;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import app.moment.MomentMedia;

import java.util.List;

public class ImageSourceWithTag extends MomentMedia {

    public ImageSourceWithTag(String url, long contentId, String localPath, String originPath, String tips, String takenAt, ShortVideoEditMeta edit_meta, String mimetype, int width,
                              int height, String thumbnail, String thumbnailType, boolean isImage, List<TagEntity> tags, NMoment nMoment){
        super(url, contentId, localPath, originPath, tips, takenAt, edit_meta, mimetype, width, height, thumbnail, thumbnailType, isImage);
        this.tags = tags;
        this.nMoment = nMoment;
        // The moment must be non-null here because its latitude, longitude and taken_at_gmt are
        // read directly. Only later, through setnMoment, can it become null, which the rotation
        // methods allow.
        this.lat = nMoment.latitude;
        this.lng = nMoment.longitude;
        taken_at_gmt = nMoment.taken_at_gmt;
    }

    @Override
    public int getRotation() {
        // When a moment is attached, its manual orientation takes priority over the inherited
        // rotation field.
        return nMoment != null ? nMoment.orientation_manual : rotation;
    }

    public List<TagEntity> getTags() {
        return tags;
    }

    public NMoment getnMoment() {
        return nMoment;
    }

    @Override
    public void setRotation(int rotation) {
        // Keeps both copies in step: the inherited field and the attached moment's orientation.
        super.setRotation(rotation);
        if(nMoment != null)
            nMoment.setOrientation(rotation);
    }

    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }

    public void setnMoment(NMoment nMoment) {
        this.nMoment = nMoment;
    }

    private List<TagEntity> tags;

    private NMoment nMoment;

    public long[] babids;
}
