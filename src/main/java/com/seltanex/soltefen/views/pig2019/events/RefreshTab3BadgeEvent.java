/*
 * Plain event carrying one integer count, set by its constructor.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class RefreshTab3BadgeEvent {
    public int count;
    public RefreshTab3BadgeEvent(int count) {
        this.count = count;
    }
}
