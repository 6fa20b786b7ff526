/*
 * Carries an optional fromWhere string that the no-argument constructor leaves null.
 */
package com.seltanex.soltefen.events;

public class THSystemDialogEvent {
    public String fromWhere;

    public THSystemDialogEvent(){
    }

    public THSystemDialogEvent(String fromWhere){
        this.fromWhere = fromWhere;
    }
}
