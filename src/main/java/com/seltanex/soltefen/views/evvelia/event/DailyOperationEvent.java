/*
 * Event payload carrying a single integer operation type.
 */
package com.seltanex.soltefen.views.evvelia.event;

public class DailyOperationEvent {
    public int type;

    public DailyOperationEvent(int t) {
        type = t;
    }
}
