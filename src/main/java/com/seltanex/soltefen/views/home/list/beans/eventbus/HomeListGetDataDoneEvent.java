package com.seltanex.soltefen.views.home.list.beans.eventbus;

/**
 * Posted when the home list of a baby got new data: the baby's id.
 */
public class HomeListGetDataDoneEvent {
    public long babyId;

    public HomeListGetDataDoneEvent(long babyId) {
        this.babyId = babyId;
    }
}
