/*
 * Carries a list of Baby objects, keeping the same list reference that was passed in.
 */
package com.seltanex.soltefen.views.auth.correlation.event;

import com.seltanex.soltefen.models.Baby;

import java.util.List;

public class CorrelationBabiesEvent {
    public List<Baby> babyList;
    public CorrelationBabiesEvent(List<Baby> babyList) {
        this.babyList = babyList;
    }
}
