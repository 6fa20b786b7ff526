/*
 * Holds one milestone response: milestones, recommendations, a total and the next page number,
 * plus a baby id that callers set.
 */
package com.seltanex.soltefen.views.image_tag.milestone.bean;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.List;

public class ServerMilestoneData {

    private List<NTagServerBean> milestones;
    private List<NTagServerBean> recommends;
    /**
     * Boxed so that a missing value stays null rather than 0; callers must check before unboxing.
     */
    private Integer total;
    /**
     * Readable through getNextPage, but there is no setter for it here.
     */
    private Integer next_page;
    /**
     * Primitive, so it reads 0 until setBabyId is called.
     */
    private long babyId;

    public long getBabyId() {
        return babyId;
    }

    public List<NTagServerBean> getMilestones() {
        return milestones;
    }

    public Integer getNextPage() {
        return next_page;
    }

    public List<NTagServerBean> getRecommends() {
        return recommends;
    }

    public Integer getTotal() {
        return total;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public void setMilestones(List<NTagServerBean> milestones) {
        this.milestones = milestones;
    }

    public void setRecommends(List<NTagServerBean> recommends) {
        this.recommends = recommends;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
