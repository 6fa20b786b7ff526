/*
 * Stand-in for the Netease NIM AVChat SDK (com.netease.nimlib:avchat, newer than the 3.2.0 on
 * Maven Central, whose API the app does not match; the newer ones are served only from Netease's
 * own repository). There is no NIM/NRTC server behind it: no call ever connects, no incoming call,
 * ack or hang-up is ever delivered, and outgoing requests fail through their callbacks.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.Serializable;

/** One call: its id, the other side's account, its type, start time and the caller's extra text. */
public interface AVChatData extends Serializable {
    long getChatId();

    String getAccount();

    AVChatType getChatType();

    long getTimeTag();

    String getExtra();
}
