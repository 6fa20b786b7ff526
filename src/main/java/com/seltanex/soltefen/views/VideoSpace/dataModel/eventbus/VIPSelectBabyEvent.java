package com.seltanex.soltefen.views.VideoSpace.dataModel.eventbus;

/**
 * Posted after babies were chosen for a VIP plan: the kind of choice made.
 */
public class VIPSelectBabyEvent {
    public int type;

    public VIPSelectBabyEvent(int type) {
        this.type = type;
    }
}
