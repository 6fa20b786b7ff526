/*
 * Carries one long babyID given at construction.
 */
package com.seltanex.soltefen.events;

public class ShowDeleteDialogEvent {

    public long babyID;

    public ShowDeleteDialogEvent(long babyID){
        this.babyID = babyID;
    }
}
