/*
 * Stand-in for the Netease NIM AVChat SDK (com.netease.nimlib:avchat, newer than the 3.2.0 on
 * Maven Central, whose API the app does not match; the newer ones are served only from Netease's
 * own repository). There is no NIM/NRTC server behind it: no call ever connects, no incoming call,
 * ack or hang-up is ever delivered, and outgoing requests fail through their callbacks.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

/** Another client of this account answered the call (client type 1 Android, 2 iOS, 4 Windows, 16 Web, 64 Mac). */
public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    private final byte clientType;

    public AVChatOnlineAckEvent(AVChatEventType event, AVChatData data, byte clientType) {
        super(event, data);
        this.clientType = clientType;
    }

    public byte getClientType() {
        return clientType;
    }
}
