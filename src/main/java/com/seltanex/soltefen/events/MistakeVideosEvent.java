/*
 * Event object that carries a single integer count, set at construction.
 */
package com.seltanex.soltefen.events;

public class MistakeVideosEvent {
    public int count;

    public MistakeVideosEvent(int count) {
        this.count = count;
    }
}
