package com.seltanex.soltefen.views.ImageTag.upload.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

/**
 * Posted when the editing of one day of an upload is done: the day's header position, its
 * moments as edited, and the moments whose taken time changed.
 */
public class SingleEventEditEvent {
    public int headerPosition;
    public List<NMoment> dayMoments;
    public List<NMoment> timeChangedMoments;
}
