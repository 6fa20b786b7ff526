package com.seltanex.soltefen.views.im.event;

import com.seltanex.soltefen.views.im.model.MsgVM;

import java.util.List;

/**
 * Posted with a batch of chat messages just received from one session.
 */
public class MsgReceivedEvent {
    public List<MsgVM> list;

    public MsgReceivedEvent(List<MsgVM> list) {
        this.list = list;
    }
}
