/*
 * Event carrying two public longs: a playback position and a maximum play duration.
 */
package com.seltanex.soltefen.models.event;

public class VideoBackPositionEvent {
    public long position;
    public long maxPlayDuration;

    public VideoBackPositionEvent(long position, long maxPlayDuration) {
        this.position = position;
        this.maxPlayDuration = maxPlayDuration;
    }
}
