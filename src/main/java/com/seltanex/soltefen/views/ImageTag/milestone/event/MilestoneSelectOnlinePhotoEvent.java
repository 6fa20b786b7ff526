/*
 * Carries the moments chosen from online photos together with the needAdd flag, both set at
 * construction but public and mutable.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class MilestoneSelectOnlinePhotoEvent {
    public List<NMoment> data;
    /**
     * 是否需要补充高亮
     */
    public boolean needAdd;

    public MilestoneSelectOnlinePhotoEvent(List<NMoment> data, boolean needAdd) {
        this.data = data;
        this.needAdd = needAdd;
    }
}
