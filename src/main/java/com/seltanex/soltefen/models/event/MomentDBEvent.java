/*
 * Event with a type code, a moment, an origin label and the moment's id. The id is null when no
 * moment is given.
 */
package com.seltanex.soltefen.models.event;

import com.seltanex.soltefen.models.NMoment;

public class MomentDBEvent {
    public int type;
    public NMoment moment;
    public String momentId;
    public String from;

    public MomentDBEvent(int type, NMoment moment, String from) {
        this.type = type;
        this.moment = moment;
        this.momentId = moment == null ? null : moment.id;
        this.from = from;
    }
}
