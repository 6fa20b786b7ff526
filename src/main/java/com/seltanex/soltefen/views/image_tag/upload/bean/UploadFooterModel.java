/*
 * Footer row data for one day: the caption typed for the day's moments and the tags queued to be
 * added to them.
 */
package com.seltanex.soltefen.views.image_tag.upload.bean;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.ArrayList;
import java.util.List;

public class UploadFooterModel extends UploadBaseModel {

    public String event_caption;
    public List<TagEntity> needToAddTags;

    public UploadFooterModel(long days, List<NMoment> dayMoments){
        type = TYPE_FOOTER;
        this.days = days;
        this.dayMoments = dayMoments;
    }

    public void addNeedTag(TagEntity tag){
        // The queue is created on first use and duplicates are not filtered, so adding the same
        // tag twice stores it twice.
        if(needToAddTags == null)
            needToAddTags = new ArrayList<>();
        needToAddTags.add(tag);
    }

    public List<TagEntity> getNeedToAddTags() {
        return needToAddTags;
    }

    public void setNeedAddTags(List<TagEntity> allNeedTags){
        // Refills the existing list in place instead of replacing it, so a list reference obtained
        // earlier from getNeedToAddTags sees the new contents. A null argument throws in addAll.
        if(needToAddTags == null)
            needToAddTags = new ArrayList<>();
        else
            needToAddTags.clear();
        needToAddTags.addAll(allNeedTags);
    }
}
