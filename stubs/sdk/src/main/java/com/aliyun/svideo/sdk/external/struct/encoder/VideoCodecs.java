/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: VideoCodecs, the encoder
 * used for the output.
 */
package com.aliyun.svideo.sdk.external.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE, H264_SOFT_OPENH264, H264_SOFT_FFMPEG
}
