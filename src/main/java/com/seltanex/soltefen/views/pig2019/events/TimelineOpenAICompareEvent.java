/*
 * Event object holding one public boolean, set by its constructor and still writable afterwards.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class TimelineOpenAICompareEvent {
    public boolean enable;

    public TimelineOpenAICompareEvent(boolean enable) {
        this.enable = enable;
    }
}
