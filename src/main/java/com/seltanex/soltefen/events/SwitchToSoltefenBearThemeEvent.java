/*
 * Carries one long babyId supplied to the constructor.
 */
package com.seltanex.soltefen.events;

public class SwitchToSoltefenBearThemeEvent {

    public long babyId;

    public SwitchToSoltefenBearThemeEvent(long babyId){
        this.babyId = babyId;
    }
}
