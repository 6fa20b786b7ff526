/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk.msg.model;

/** The peer has read the conversation up to time (milliseconds). */
public class MessageReceipt {
    private final String sessionId;
    private final long time;

    public MessageReceipt(String sessionId, long time) {
        this.sessionId = sessionId;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTime() {
        return time;
    }
}
