/*
 * Holds the NMoment given at construction for whoever receives this event.
 */
package com.seltanex.soltefen.views.ImageEdit.event;

import com.seltanex.soltefen.models.NMoment;

public class ImageEditCreateEvent {
    public NMoment moment;
    public ImageEditCreateEvent(NMoment moment) {
        this.moment=moment;
    }
}
