/*
 * Stand-in for the Netease NIM AVChat SDK (com.netease.nimlib:avchat, newer than the 3.2.0 on
 * Maven Central, whose API the app does not match; the newer ones are served only from Netease's
 * own repository). There is no NIM/NRTC server behind it: no call ever connects, no incoming call,
 * ack or hang-up is ever delivered, and outgoing requests fail through their callbacks.
 */
package com.netease.nimlib.sdk.avchat.model;

/** Push settings sent with an outgoing call. */
public class AVChatNotifyOption {
    /** Extra text handed to the callee with the call. */
    public String extendMessage;
    /** Push text shown to an offline callee; null uses the default. */
    public String apnsContent;
    /** Whether the callee gets a push when offline. */
    public boolean apnsInuse = true;
}
