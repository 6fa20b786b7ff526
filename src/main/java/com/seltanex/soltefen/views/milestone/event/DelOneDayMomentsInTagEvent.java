package com.seltanex.soltefen.views.milestone.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

/**
 * Posted after the moments of one day were removed from a tag: the day's position, the tag's
 * id and the moments removed.
 */
public class DelOneDayMomentsInTagEvent {
    public int position;
    public String tagId;
    public List<NMoment> moments;

    public DelOneDayMomentsInTagEvent(int position, String tagId, List<NMoment> moments) {
        this.position = position;
        this.tagId = tagId;
        this.moments = moments;
    }
}
