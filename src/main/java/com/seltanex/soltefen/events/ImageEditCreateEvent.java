/*
 * Holds one NMoment passed to the constructor.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.models.NMoment;

public class ImageEditCreateEvent {
    public NMoment moment;
    public ImageEditCreateEvent(NMoment motModel){
        moment = motModel;
    }
}
