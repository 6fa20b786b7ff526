/*
 * Asks a home list, chosen by index, to scroll back to its top.
 */
package com.seltanex.soltefen.views.home.event;

public class ScrollToTopEvent {
    public static final int EVENT_4_TIMELINE = 0;

    public int index = EVENT_4_TIMELINE;
    public ScrollToTopEvent(int index){
        this.index = index;
    }
}
