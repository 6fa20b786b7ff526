package com.seltanex.soltefen.views.FutureLetter.event;

/**
 * Posted after a letter was opened and read: its id.
 */
public class FutureLetterOpenedEvent {
    public String tcId;

    public FutureLetterOpenedEvent(String tcId) {
        this.tcId = tcId;
    }
}
