/*
 * Empty event class with a no-argument constructor and no state.
 */
package com.seltanex.soltefen.events;

public class FutureLetterClickMoreEvent {

    public FutureLetterClickMoreEvent() {
    }
}
