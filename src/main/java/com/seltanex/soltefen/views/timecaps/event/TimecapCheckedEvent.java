/*
 * Pairs an ObmeTix with a checked flag in two public fields set by the constructor.
 */
package com.seltanex.soltefen.views.timecaps.event;

import com.seltanex.soltefen.models.ObmeTix;

public class TimecapCheckedEvent {
    public ObmeTix tc;
    public boolean isChecked;
    public TimecapCheckedEvent(ObmeTix tc, boolean isChecked){
        this.tc = tc;
        this.isChecked = isChecked;
    }
}
