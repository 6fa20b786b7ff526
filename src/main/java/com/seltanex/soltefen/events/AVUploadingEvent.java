/*
 * Wraps one AVUploadDTO in a public field so it can travel as an event.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.db.models.AVUploadDTO;

public class AVUploadingEvent {
    public AVUploadDTO bean;

    public AVUploadingEvent(AVUploadDTO bean){
        this.bean = bean;
    }
}
