/*
 * Extends ImageSource with a tag list and an NMoment. The constructor copies latitude, longitude
 * and taken_at_gmt from the moment into the inherited fields. Rotation reads and writes go through
 * the moment while one is set.
 */
package com.seltanex.soltefen.views.ImageTag.upload.bean;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.album.albumPreview.ImageSource;

import java.util.List;

public class ImageSourceWithTag extends ImageSource{
    private List<TagEntity> tags;
    private NMoment nMoment;
    public long[] babids;

    public ImageSourceWithTag(String path, long videoId, String title, String url, String thumbnail, String local_path, ShortVideoEditMeta videoEditMeta, String baby_id, int width, int height, String takenAtGmt, String taken_at_time_zone, boolean hidden, List<TagEntity> tags, NMoment nMoment){
        super(path, videoId, title, url, thumbnail, local_path, videoEditMeta, baby_id, width, height, takenAtGmt, taken_at_time_zone, hidden);
        this.tags = tags;
        this.nMoment = nMoment;

        // nMoment is dereferenced here, so passing null throws NullPointerException.
        lat = nMoment.latitude;
        lng = nMoment.longitude;
        taken_at_gmt = nMoment.taken_at_gmt;
    }

    public List<TagEntity> getTags() {
        return tags;
    }

    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }

    public NMoment getnMoment() {
        return nMoment;
    }

    public void setnMoment(NMoment nMoment) {
        this.nMoment = nMoment;
    }

    @Override
    public int getRotation() {
        // The moment's orientation_manual wins, and the inherited rotation is used only after
        // setnMoment(null).
        if(nMoment != null){
            return nMoment.orientation_manual;
        }else{
            return rotation;
        }
    }

    @Override
    public void setRotation(int rotation) {
        // Both the inherited field and the moment are updated, so getRotation returns the new
        // value whether or not a moment is set.
        super.setRotation(rotation);
        if(nMoment != null){
            nMoment.setOrientation(rotation);
        }
    }
}
