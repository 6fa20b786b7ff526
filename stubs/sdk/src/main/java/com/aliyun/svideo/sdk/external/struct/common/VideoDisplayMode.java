/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: VideoDisplayMode, how a
 * clip fits the output frame (SCALE: whole clip, letterboxed; FILL: cropped to fill).
 */
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    SCALE, FILL
}
