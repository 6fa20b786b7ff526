/*
 * Event that carries a BabyCount to EventBus subscribers.
 */
package com.seltanex.soltefen.views.milestone.event;

import com.seltanex.soltefen.models.BabyCount;

public class BabyUpdateEvent {
    public BabyCount bc;

    public BabyUpdateEvent(BabyCount bc) {
        this.bc = bc;
    }
}
