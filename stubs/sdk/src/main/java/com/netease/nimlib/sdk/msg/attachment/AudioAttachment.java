/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk.msg.attachment;

/** A voice message's file and length in milliseconds. */
public class AudioAttachment extends FileAttachment {
    public AudioAttachment() {
    }

    public AudioAttachment(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
