/*
 * Carries one ObmeTix; the collection screen reloads its letters when this event arrives.
 */
package com.seltanex.soltefen.views.future_letter.beans.events;

import com.seltanex.soltefen.models.ObmeTix;

public class SaveObmeTixEvent {
    public ObmeTix tc;

    public SaveObmeTixEvent(ObmeTix tc) {
        this.tc = tc;
    }
}
