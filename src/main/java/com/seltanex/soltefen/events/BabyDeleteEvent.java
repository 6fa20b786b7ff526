/*
 * Carries one long babyId, set at construction and read directly.
 */
package com.seltanex.soltefen.events;

public class BabyDeleteEvent {
    public long babyId;

    public BabyDeleteEvent(long babyId){
        this.babyId = babyId;
    }
}
