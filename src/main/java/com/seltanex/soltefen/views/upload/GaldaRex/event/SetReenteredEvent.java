/*
 * Carries one boolean flag in a public field that the constructor sets.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.event;

public class SetReenteredEvent {
    public boolean reentered;

    public SetReenteredEvent(boolean reentered) {
        this.reentered = reentered;
    }
}
