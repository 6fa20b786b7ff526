/*
 * Forwards a named failure event and its message to EventTracker.
 */
package com.seltanex.soltefen.app;

import analytics.EventTracker;

public abstract class LogHelper {

    public static void log(String event, String message) {
        EventTracker.trackFailureEvent(event, message);
    }
}
