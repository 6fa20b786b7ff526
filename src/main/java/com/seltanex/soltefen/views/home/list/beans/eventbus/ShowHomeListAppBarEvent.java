/*
 * Event object carrying one boolean flag, fixed at construction.
 */
package com.seltanex.soltefen.views.home.list.beans.eventbus;

public class ShowHomeListAppBarEvent {
    boolean flag;
    public ShowHomeListAppBarEvent(boolean flag) {
        this.flag = flag;
    }
}
