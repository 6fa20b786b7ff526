/*
 * Carries one page of milestone data for a baby: a total count, the next page number, and two
 * lists of tag beans, one of recommendations and one of milestones.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.bean;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.List;

public class ServerMilestoneData {

    private long babyId;
    /**
     * total and next_page are boxed, so an absent value stays null rather than 0; callers must
     * check for null before unboxing.
     */
    private Integer total;
    private Integer next_page;
    private List<NTagServerBean> recommends;
    private List<NTagServerBean> milestones;

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public long getBabyId() {
        return babyId;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<NTagServerBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<NTagServerBean> recommends) {
        this.recommends = recommends;
    }

    public List<NTagServerBean> getMilestones() {
        return milestones;
    }

    public void setMilestones(List<NTagServerBean> milestones) {
        this.milestones = milestones;
    }

    public Integer getNextPage(){ return next_page; }
}
