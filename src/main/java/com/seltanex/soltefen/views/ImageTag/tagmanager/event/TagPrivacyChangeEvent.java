package com.seltanex.soltefen.views.ImageTag.tagmanager.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

/**
 * Posted after the privacy of moments of a tag was changed: the moments and the new privacy.
 */
public class TagPrivacyChangeEvent {
    public List<NMoment> moments;
    public String privacy;

    public TagPrivacyChangeEvent(List<NMoment> moments, String privacy) {
        this.moments = moments;
        this.privacy = privacy;
    }
}
