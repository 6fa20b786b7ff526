/*
 * Carries the chosen moments in a public field, storing the caller's list itself rather than a
 * copy.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class MilestoneSelectPhotoEvent {
    public List<NMoment> data;

    public MilestoneSelectPhotoEvent(List<NMoment> data) {
        this.data = data;
    }
}
