/*
 * Holds one integer error view state passed with the event.
 */
package com.seltanex.soltefen.models.event;

public class UploadingErrorStateEvent {
    public int errorViewState;

    public UploadingErrorStateEvent(int errorViewState) {
        this.errorViewState = errorViewState;
    }
}
