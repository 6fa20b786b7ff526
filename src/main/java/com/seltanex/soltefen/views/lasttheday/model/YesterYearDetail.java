/*
 * Holds the moments and tags of one detail response. Both lists are null until their setters run,
 * and the getters return the stored lists themselves.
 */
package com.seltanex.soltefen.views.lasttheday.model;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.List;

public class YesterYearDetail {
    private List<NMoment> moments;
    private List<NTagServerBean> tags;

    public List<NMoment> getMoments() {
        return moments;
    }

    public void setMoments(List<NMoment> moments) {
        this.moments = moments;
    }

    public List<NTagServerBean> getTags() {
        return tags;
    }

    public void setTags(List<NTagServerBean> tags) {
        this.tags = tags;
    }
}
