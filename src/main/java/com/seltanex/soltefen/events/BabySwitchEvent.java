/*
 * Carries a baby id taken from a Long, and a null argument leaves babyId at 0.
 */
package com.seltanex.soltefen.events;

public class BabySwitchEvent {
    public long babyId;

    public BabySwitchEvent( Long babyId){
        if (babyId == null){
            return;
        }
        this.babyId = babyId;
    }
}
