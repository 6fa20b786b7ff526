/*
 * Event payload that bundles the moments to upload with their tag entity and baby id, all passed
 * in through the constructor.
 */
package com.seltanex.soltefen.views.evvelia.event;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

public class DailyUploadEvent {
    public List<NMoment> moments;
    public TagEntity tagEntity;
    public long babyId;

    public DailyUploadEvent(List<NMoment> moments, TagEntity t, long b) {
        this.moments = moments;
        this.tagEntity = t;
        this.babyId = b;
    }
}
