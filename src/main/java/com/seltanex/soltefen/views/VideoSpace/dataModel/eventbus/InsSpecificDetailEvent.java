/*
 * Wraps one InsuranceModel so it can be posted as an event; the constructor stores it in data.
 */
package com.seltanex.soltefen.views.VideoSpace.dataModel.eventbus;

import com.seltanex.soltefen.models.insurance.InsuranceModel;

public class InsSpecificDetailEvent {
    public InsuranceModel data;
    public InsSpecificDetailEvent(InsuranceModel event){
        data = event;
    }
}
