/*
 * Holds one NMoment passed to the constructor.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.models.NMoment;

public class UpdateMomentContentEvent {
    public NMoment moment;

    public UpdateMomentContentEvent(NMoment m){
        moment = m;
    }
}
