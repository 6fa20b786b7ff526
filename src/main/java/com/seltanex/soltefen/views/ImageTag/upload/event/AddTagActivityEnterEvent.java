/*
 * Carries the input for the add-tag screen. Each constructor fills a different subset of the
 * public fields (local media, moments, a tag, babies), and every field it skips stays null, or
 * false for toAddToTag. setMembers returns this, so members can be chained onto any constructor.
 */
package com.seltanex.soltefen.views.ImageTag.upload.event;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class AddTagActivityEnterEvent {

    public List<NMoment> nMoments;
    public List<MediaEntity> localPhotos;
    public TagEntity tagEntity;

    public boolean toAddToTag;

    public List<Baby> babies;

    public List<IMember> members;

    public AddTagActivityEnterEvent(List<MediaEntity> localPhotos) {
        this.localPhotos = localPhotos;
    }

    /**
     * Returns the same event so the call can follow a constructor directly.
     */
    public AddTagActivityEnterEvent setMembers(List<IMember> members) {
        this.members = members;
        return this;
    }

    public AddTagActivityEnterEvent(List<MediaEntity> localPhotos, TagEntity tagEntity) {
        this.localPhotos = localPhotos;
        this.tagEntity = tagEntity;
    }

    /**
     * A single photo is wrapped in a new list, and a null photo gives an empty list rather than a
     * null one.
     */
    public AddTagActivityEnterEvent(MediaEntity photo, TagEntity tagEntity) {
        this.localPhotos = new ArrayList<>();
        if(photo != null){
            localPhotos.add(photo);
        }
        this.tagEntity = tagEntity;
    }

    public AddTagActivityEnterEvent(List<NMoment> nMoments, List<Baby> babies) {
        this.nMoments = nMoments;
        this.babies = babies;
    }

    /**
     * Only this constructor sets toAddToTag, and every other one leaves it false.
     */
    public AddTagActivityEnterEvent(TagEntity tagEntity, List<NMoment> nMoments, boolean toAddToTag) {
        this.nMoments = nMoments;
        this.tagEntity = tagEntity;
        this.toAddToTag = toAddToTag;
    }

}
