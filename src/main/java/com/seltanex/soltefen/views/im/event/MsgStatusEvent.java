package com.seltanex.soltefen.views.im.event;

import com.seltanex.soltefen.views.im.model.MsgVM;

/**
 * Posted when a chat message's delivery state changed; carries the message read anew, matched
 * to the listed one by its UUID.
 */
public class MsgStatusEvent {
    public MsgVM msg;

    public MsgStatusEvent(MsgVM msg) {
        this.msg = msg;
    }
}
