/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: AliyunComposeFactory.
 */
package com.aliyun.qupai.editor.impl;

public final class AliyunComposeFactory {

    private AliyunComposeFactory() {
    }

    /** A composer; in this build it reports that composing is unavailable. */
    public static AliyunVodCompose createAliyunVodCompose() {
        return new AliyunVodCompose();
    }
}
