/*
 * Event pairing an integer type code with the moment it concerns; both fields stay mutable.
 */
package com.seltanex.soltefen.models.event;

import com.seltanex.soltefen.models.NMoment;

public class UpdateMomentContentEvent {
    public int type;
    public NMoment moment;

    public UpdateMomentContentEvent(int type, NMoment moment) {
        this.type = type;
        this.moment = moment;
    }
}
