/*
 * Carries one long babyId supplied to the constructor.
 */
package com.seltanex.soltefen.events;

public class FirstLoadDataEvent {

    public long babyId;

    public FirstLoadDataEvent(long babyId){
        this.babyId = babyId;
    }
}
