package com.seltanex.soltefen.views.timecaps.event;

import com.seltanex.soltefen.models.ObmeTix;

/**
 * Posted after a letter of the time capsule changed: the letter and its position in the list
 * (-1 when unknown).
 */
public class TimecapItemFreshEvent {
    public ObmeTix obmeTix;
    public int position;

    public TimecapItemFreshEvent(ObmeTix obmeTix, int position) {
        this.obmeTix = obmeTix;
        this.position = position;
    }
}
