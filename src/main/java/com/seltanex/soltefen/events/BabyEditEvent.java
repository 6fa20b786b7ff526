/*
 * Carries one long babyId, given to the constructor and exposed publicly.
 */
package com.seltanex.soltefen.events;

public class BabyEditEvent {
    public long babyId;

    public BabyEditEvent(long babyId){
        this.babyId = babyId;
    }
}
