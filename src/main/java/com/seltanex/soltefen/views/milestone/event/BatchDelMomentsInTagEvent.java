package com.seltanex.soltefen.views.milestone.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted after moments were deleted, so the tag screens drop them from their tags.
 */
public class BatchDelMomentsInTagEvent {
    public List<NMoment> moments;

    public BatchDelMomentsInTagEvent(List<NMoment> moments) {
        this.moments = moments;
    }

    public BatchDelMomentsInTagEvent(NMoment moment) {
        this.moments = new ArrayList<>();
        if (moment != null) {
            this.moments.add(moment);
        }
    }
}
