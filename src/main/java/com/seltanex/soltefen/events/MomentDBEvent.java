/*
 * Carries an NMoment with a type code. The moment id is copied at construction, or is null when
 * the moment is null.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.models.NMoment;

public class MomentDBEvent {
    public int type;
    public String momentId;
    public NMoment moment;

    public MomentDBEvent(int type, NMoment moment){
        this.type = type;
        this.moment = moment;
        this.momentId = moment != null ? moment.id : null;
    }
}
