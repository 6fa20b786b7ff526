/*
 * DataChangeBaseEvent specialised for GrowthEvent data, passing type and data straight through.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;

public class GrowthChangeEvent extends DataChangeBaseEvent<GrowthEvent> {

    public GrowthChangeEvent(int type, GrowthEvent data) {
        super(type, data);
    }
}
