/*
 * Carries a foreground flag that AppStatusHelper posts on the default EventBus.
 */
package com.soltefen.thcommon.app;

public class AppStatusEvent {
    public boolean foreground;

    public AppStatusEvent(boolean foreground) {
        this.foreground = foreground;
    }
}
