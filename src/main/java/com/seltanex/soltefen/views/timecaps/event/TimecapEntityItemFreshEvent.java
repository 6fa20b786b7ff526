/*
 * Pairs a TimecapEntity with an int position in two public, mutable fields set by the constructor,
 * with no checks on either.
 */
package com.seltanex.soltefen.views.timecaps.event;

import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;

public class TimecapEntityItemFreshEvent {
    public TimecapEntity tc;
    public int position;

    public TimecapEntityItemFreshEvent(TimecapEntity tc, int position) {
        this.tc = tc;
        this.position = position;
    }
}
