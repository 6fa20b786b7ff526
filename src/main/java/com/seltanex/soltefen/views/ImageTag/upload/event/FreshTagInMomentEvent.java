/*
 * Holds a list of moments as a plain event object, storing the given list reference as is.
 */
package com.seltanex.soltefen.views.ImageTag.upload.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class FreshTagInMomentEvent {
    public List<NMoment> moments;

    public FreshTagInMomentEvent(List<NMoment> moments) {
        this.moments = moments;
    }
}
