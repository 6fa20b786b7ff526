/*
 * Event posted after a draft save attempt, carrying the draft's ObmeTix.
 */
package com.seltanex.soltefen.ForFuture.beans.EventBus;

import com.seltanex.soltefen.models.ObmeTix;

public class SaveObmeTixEvent {
    public ObmeTix tc;
    public SaveObmeTixEvent(ObmeTix tc) {
        this.tc = tc;
    }
}
