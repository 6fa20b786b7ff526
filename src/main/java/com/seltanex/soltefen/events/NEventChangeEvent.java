/*
 * Change event that hands an int change type and an NEvents object to its base event.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.models.NEvents;

public class NEventChangeEvent extends DataChangeBaseEvent<NEvents>{
    public NEventChangeEvent(int type, NEvents data) {
        super(type, data);
    }
}
