package com.seltanex.soltefen.views.future_letter.beans.events;

import com.seltanex.soltefen.models.ObmeTix;

/**
 * Carries the ObmeTix passed in; the reference is stored as given, without a copy.
 */
public class DeleteTCDraftEvent {

    public ObmeTix tc;

    public DeleteTCDraftEvent(ObmeTix _tc) {
        tc = _tc;
    }
}
