/*
 * Event that holds the moments of a tag category, the tag position, whether those moments share
 * one day, and the new taken-at time for a batch date change.
 */
package com.seltanex.soltefen.views.milestone.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class BatchEditMomentsDateInTagEvent {

    public List<NMoment> moments;
    /**
     * 批量修改标签等分类下动态的时间
     * @param position 标签索引
     * @param ifOneDay 是否本分类下所有动态在同一天
     */
    public int position;
    public boolean ifOneDay;

    public long taken_at_gmt;

    public BatchEditMomentsDateInTagEvent(int position, boolean ifOneDay
            , List<NMoment> moments, long taken_at_gmt) {
        this.position = position;
        this.ifOneDay=ifOneDay;
        this.moments = moments;
        this.taken_at_gmt = taken_at_gmt;
    }
}
