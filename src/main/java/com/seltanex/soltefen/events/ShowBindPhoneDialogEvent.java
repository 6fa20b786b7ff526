/*
 * Carries one int type code supplied to the constructor.
 */
package com.seltanex.soltefen.events;

public class ShowBindPhoneDialogEvent {

    public int type;

    public ShowBindPhoneDialogEvent(int type){
        this.type = type;
    }
}
