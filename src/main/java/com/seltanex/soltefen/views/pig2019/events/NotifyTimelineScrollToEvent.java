/*
 * Wraps one float scroll rate in a public field set at construction.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class NotifyTimelineScrollToEvent {
    public float scrollRate;

    public NotifyTimelineScrollToEvent(float scrollRate) {
        this.scrollRate = scrollRate;
    }
}
