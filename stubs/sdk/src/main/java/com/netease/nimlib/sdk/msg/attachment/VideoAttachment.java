/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk.msg.attachment;

/** A video message's file, frame size and length in milliseconds. */
public class VideoAttachment extends FileAttachment {
    public VideoAttachment() {
    }

    public VideoAttachment(String path, long duration, int width, int height) {
        this.path = path;
        this.thumbPath = path;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }
}
