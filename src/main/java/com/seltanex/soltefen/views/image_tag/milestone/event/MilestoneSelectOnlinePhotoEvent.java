/*
 * Carries a list of NMoment items plus a needAdd flag; the constructor stores the list reference
 * as given.
 */
package com.seltanex.soltefen.views.image_tag.milestone.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class MilestoneSelectOnlinePhotoEvent {
    public List<NMoment> data;
    public boolean needAdd;
    public MilestoneSelectOnlinePhotoEvent(List<NMoment> data, boolean needAdd){
        this.data = data;
        this.needAdd = needAdd;
    }
}
