/*
 * Carries one string, dialogBGUri, set at construction.
 */
package com.seltanex.soltefen.events;

public class NewYearShareDoneEvent {
    public String dialogBGUri;
    public NewYearShareDoneEvent(String dialogBGUri){
        this.dialogBGUri = dialogBGUri;
    }
}
