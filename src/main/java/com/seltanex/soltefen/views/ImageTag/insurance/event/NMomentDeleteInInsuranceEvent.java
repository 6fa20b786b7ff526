/*
 * Wraps one NMoment, passed in as capsule, in a public moment field for subscribers.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.event;

import com.seltanex.soltefen.models.NMoment;

public class NMomentDeleteInInsuranceEvent {
    public NMoment moment;
    public NMomentDeleteInInsuranceEvent(NMoment capsule) {
        this.moment = capsule;
    }
}
