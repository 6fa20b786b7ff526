/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: AliyunClip, one media
 * clip (video or image) of a project, with an id unique in the process.
 */
package com.aliyun.svideo.sdk.external.struct.common;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AliyunClip {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final String source;

    protected AliyunClip(String source) {
        this.source = source;
    }

    public int getId() {
        return id;
    }

    /** Path of the media file. */
    public String getSource() {
        return source;
    }
}
