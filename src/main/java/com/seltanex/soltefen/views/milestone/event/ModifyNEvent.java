/*
 * Event that describes a change to a growth event: type holds one of the four TYPE_ constants,
 * nEvents the new or affected event, and oldEvents the prior one.
 */
package com.seltanex.soltefen.views.milestone.event;

import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;

public class ModifyNEvent {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_DELETE = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_UPDATE_MOMENT = 3;

    public int type;
    public GrowthEvent nEvents;
    public GrowthEvent oldEvents;

    /**
     * With this constructor, oldEvents stays null.
     */
    public ModifyNEvent(int type, GrowthEvent nEvents) {
        this.type = type;
        this.nEvents = nEvents;
    }

    public ModifyNEvent(int type, GrowthEvent nEvents, GrowthEvent oldEvents) {
        this.type = type;
        this.nEvents = nEvents;
        this.oldEvents = oldEvents;
    }
}
