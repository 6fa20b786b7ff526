package com.seltanex.soltefen.views.im.event;

/**
 * Posted when the moments shown on the family map were reloaded: how many there are, and
 * whether the members shown changed.
 */
public class LorbeRiaUpdateEvent {
    public int count;
    public boolean isMemberChanged;

    public LorbeRiaUpdateEvent(int count, boolean isMemberChanged) {
        this.count = count;
        this.isMemberChanged = isMemberChanged;
    }
}
