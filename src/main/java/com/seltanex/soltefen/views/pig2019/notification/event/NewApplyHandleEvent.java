/*
 * An event carrying a single string id, unqId, assigned by the constructor.
 */
package com.seltanex.soltefen.views.pig2019.notification.event;

public class NewApplyHandleEvent {
    public String unqId;

    public NewApplyHandleEvent(String unqId) {
        this.unqId = unqId;
    }
}
