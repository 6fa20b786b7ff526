package com.seltanex.soltefen.views.im.event;

import com.seltanex.soltefen.views.im.model.MsgVM;

/**
 * Posted after a chat message was deleted from the history, so an open chat removes its row.
 */
public class MsgDeleteEvent {
    public MsgVM msg;

    public MsgDeleteEvent(MsgVM msg) {
        this.msg = msg;
    }
}
