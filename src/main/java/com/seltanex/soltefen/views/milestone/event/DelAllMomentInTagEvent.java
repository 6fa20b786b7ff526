package com.seltanex.soltefen.views.milestone.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

/**
 * Posted after every moment of a tag was removed from it (and so the tag itself goes): the
 * tag's position in the list, its id, and the moments removed.
 */
public class DelAllMomentInTagEvent {
    public int position;
    public String tagId;
    public List<NMoment> moments;

    public DelAllMomentInTagEvent(int position, String tagId) {
        this.position = position;
        this.tagId = tagId;
    }

    public DelAllMomentInTagEvent(int position, String tagId, List<NMoment> moments) {
        this(position, tagId);
        this.moments = moments;
    }
}
