/*
 * Holds one NEvents value in its public field nEvents.
 */
package com.seltanex.soltefen.views.milestone.event;

import com.seltanex.soltefen.models.NEvents;

public class MilestoneUpdateEvent {
    public NEvents nEvents;
}
