/*
 * Event bundling a list of moments with a list of babies; both references are stored exactly as
 * passed.
 */
package com.seltanex.soltefen.views.ImageTag.upload.event;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class SendLocalMomentEvent {

    public List<NMoment> nMoments;
    public List<Baby> babies;

    public SendLocalMomentEvent(List<NMoment> nMoments, List<Baby> babies) {
        this.nMoments = nMoments;
        this.babies = babies;
    }
}
