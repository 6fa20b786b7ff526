/*
 * Wraps one boolean press flag in a public field that the constructor sets.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class NotifyTimelineScrollToPressEvent {
    public boolean isPress;

    public NotifyTimelineScrollToPressEvent(boolean isPress) {
        this.isPress = isPress;
    }
}
