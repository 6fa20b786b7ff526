package com.seltanex.soltefen.views.ImageTag.tagmanager.event;

/**
 * Asks the timeline to scroll: to a time (milliseconds), or to a place given by the baby's age as
 * two numbers (such as months and days).
 */
public class TimeLineScrollEvent {
    public long time;
    public int first;
    public int second;

    public TimeLineScrollEvent(long time) {
        this.time = time;
    }

    public TimeLineScrollEvent(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
