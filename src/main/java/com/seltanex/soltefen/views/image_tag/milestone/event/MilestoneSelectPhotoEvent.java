/*
 * Carries a list of NMoment items in a public field, stored without copying or null checks.
 */
package com.seltanex.soltefen.views.image_tag.milestone.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class MilestoneSelectPhotoEvent {
    public List<NMoment> data;
    public MilestoneSelectPhotoEvent(List<NMoment> data){
        this.data = data;
    }
}
