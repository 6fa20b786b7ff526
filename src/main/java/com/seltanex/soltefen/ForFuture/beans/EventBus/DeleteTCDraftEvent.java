package com.seltanex.soltefen.ForFuture.beans.EventBus;

import com.seltanex.soltefen.models.ObmeTix;

/**
 * EventBus payload; it holds the same ObmeTix reference it was given.
 */
public class DeleteTCDraftEvent {
    public ObmeTix tc;
    public DeleteTCDraftEvent(ObmeTix tc) {
        this.tc = tc;
    }
}
