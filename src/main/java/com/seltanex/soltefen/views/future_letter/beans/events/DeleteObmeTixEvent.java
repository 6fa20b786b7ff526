package com.seltanex.soltefen.views.future_letter.beans.events;

import com.seltanex.soltefen.models.ObmeTix;

/**
 * Carries the ObmeTix passed in; the reference is stored as given, without a copy.
 */
public class DeleteObmeTixEvent {
    public ObmeTix tc;

    public DeleteObmeTixEvent(ObmeTix tc) {
        this.tc = tc;
    }
}
