/*
 * Carries a baby id and its timeline entries into MiceCalendarPresenter.loadData; both fields are
 * public and can be changed.
 */
package com.seltanex.soltefen.views.pig2019.timeline.calendar;

import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;

import java.util.List;

public class RefreshCalendarBean {
    public RefreshCalendarBean(long babyId, List<MemberTimelineBaseModel> data) {
        this.babyId = babyId;
        this.data = data;
    }

    public long babyId;
    public List<MemberTimelineBaseModel> data;

    /**
     * True only for a non-null, non-empty list.
     */
    public boolean isNotNullOrEmpty() {
        return data != null && !data.isEmpty();
    }
}
