/*
 * Holds no state, and its constructor does nothing.
 */
package com.seltanex.soltefen.events;

public class BabyMomentGetEvent {
    public BabyMomentGetEvent(){
    }
}
