/*
 * Event for a change to a single moment, with the caller choosing the add, delete or modify kind.
 */
package com.seltanex.soltefen.views.album.event;

import com.seltanex.soltefen.models.NMoment;

public class NMomentChangeEvent extends DataChangeBaseEvent<NMoment> {

    public NMomentChangeEvent(int type, NMoment data) {
        super(type, data);
    }
}
