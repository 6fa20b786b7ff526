/*
 * Carries one int state, stored in errorViewState.
 */
package com.seltanex.soltefen.events;

public class UploadingErrorStateEvent {
    public int errorViewState;

    public UploadingErrorStateEvent(int state){
        errorViewState = state;
    }
}
