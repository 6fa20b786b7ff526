/*
 * Pairs a mode string with an integer state, both given at construction.
 */
package com.seltanex.soltefen.events;

public class AVUploadActionEvent {
    public String mode;
    public int state;

    public AVUploadActionEvent(String mode, int state){
        this.mode = mode;
        this.state = state;
    }
}
