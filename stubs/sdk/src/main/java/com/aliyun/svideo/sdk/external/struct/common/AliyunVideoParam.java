/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: AliyunVideoParam, the
 * output settings of a project (size, frame rate, GOP, quality, codec, scaling).
 */
package com.aliyun.svideo.sdk.external.struct.common;

import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class AliyunVideoParam {

    private final int outputWidth;
    private final int outputHeight;
    private final int frameRate;
    private final int gop;
    private final int crf;
    private final float scaleRate;
    private final VideoQuality videoQuality;
    private final VideoCodecs videoCodec;
    private final VideoDisplayMode scaleMode;

    private AliyunVideoParam(Builder b) {
        outputWidth = b.outputWidth;
        outputHeight = b.outputHeight;
        frameRate = b.frameRate;
        gop = b.gop;
        crf = b.crf;
        scaleRate = b.scaleRate;
        videoQuality = b.videoQuality;
        videoCodec = b.videoCodec;
        scaleMode = b.scaleMode;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getGop() {
        return gop;
    }

    public int getCrf() {
        return crf;
    }

    public float getScaleRate() {
        return scaleRate;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    public VideoDisplayMode getScaleMode() {
        return scaleMode;
    }

    public static class Builder {
        private int outputWidth;
        private int outputHeight;
        private int frameRate = 30;
        private int gop = 5;
        private int crf;
        private float scaleRate = 1.0f;
        private VideoQuality videoQuality = VideoQuality.HD;
        private VideoCodecs videoCodec = VideoCodecs.H264_HARDWARE;
        private VideoDisplayMode scaleMode = VideoDisplayMode.FILL;

        public Builder outputWidth(int outputWidth) {
            this.outputWidth = outputWidth;
            return this;
        }

        public Builder outputHeight(int outputHeight) {
            this.outputHeight = outputHeight;
            return this;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder gop(int gop) {
            this.gop = gop;
            return this;
        }

        public Builder crf(int crf) {
            this.crf = crf;
            return this;
        }

        public Builder scaleRate(float scaleRate) {
            this.scaleRate = scaleRate;
            return this;
        }

        public Builder videoQuality(VideoQuality videoQuality) {
            this.videoQuality = videoQuality;
            return this;
        }

        public Builder videoCodec(VideoCodecs videoCodec) {
            this.videoCodec = videoCodec;
            return this;
        }

        public Builder scaleMode(VideoDisplayMode scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        public AliyunVideoParam build() {
            return new AliyunVideoParam(this);
        }
    }
}
