/*
 * Stand-in for the Netease NIM AVChat SDK (com.netease.nimlib:avchat, newer than the 3.2.0 on
 * Maven Central, whose API the app does not match; the newer ones are served only from Netease's
 * own repository). There is no NIM/NRTC server behind it: no call ever connects, no incoming call,
 * ack or hang-up is ever delivered, and outgoing requests fail through their callbacks.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/** An event about a call: what happened and the call it happened to. */
public class AVChatCommonEvent implements AVChatData {
    protected final AVChatEventType event;
    protected final AVChatData data;

    public AVChatCommonEvent(AVChatEventType event, AVChatData data) {
        this.event = event;
        this.data = data;
    }

    public AVChatEventType getEvent() {
        return event;
    }

    @Override
    public long getChatId() {
        return data != null ? data.getChatId() : 0;
    }

    @Override
    public String getAccount() {
        return data != null ? data.getAccount() : null;
    }

    @Override
    public AVChatType getChatType() {
        return data != null ? data.getChatType() : AVChatType.UNKNOWN;
    }

    @Override
    public long getTimeTag() {
        return data != null ? data.getTimeTag() : 0;
    }

    @Override
    public String getExtra() {
        return data != null ? data.getExtra() : null;
    }
}
