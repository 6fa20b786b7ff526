package com.seltanex.soltefen.views.home.list.beans.eventbus;

/**
 * Sticky event with the number of moments in the home list.
 */
public class HomeListCountStickEvent {
    public int count;

    public HomeListCountStickEvent(int count) {
        this.count = count;
    }
}
