/*
 * Stand-in for the Netease NIM AVChat SDK (com.netease.nimlib:avchat, newer than the 3.2.0 on
 * Maven Central, whose API the app does not match; the newer ones are served only from Netease's
 * own repository). There is no NIM/NRTC server behind it: no call ever connects, no incoming call,
 * ack or hang-up is ever delivered, and outgoing requests fail through their callbacks.
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;

/** Call-state events of the running call (the members the app's observers override). */
public interface AVChatStateObserver {
    /** Both sides are in the channel and audio flows. */
    void onCallEstablished();

    /** The channel was joined (code 200) or joining failed. */
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onLeaveChannel();

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onDisconnectServer(int code);

    /** quality: 0 excellent .. 4 very bad. */
    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);
}
