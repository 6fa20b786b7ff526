package com.seltanex.soltefen.views.im.event;

import com.seltanex.soltefen.views.im.model.MsgVM;

/**
 * Posted when a chat message has been handed to the IM SDK, so the open chat of its session
 * lists it at once.
 */
public class MsgSendingEvent {
    public MsgVM msg;

    public MsgSendingEvent(MsgVM msg) {
        this.msg = msg;
    }
}
