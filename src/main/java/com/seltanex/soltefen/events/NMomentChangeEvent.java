/*
 * DataChangeBaseEvent specialised for NMoment, passing type and data through unchanged.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.models.NMoment;

public class NMomentChangeEvent extends DataChangeBaseEvent<NMoment> {

    public NMomentChangeEvent(int type, NMoment data) {
        super(type, data);
    }
}
