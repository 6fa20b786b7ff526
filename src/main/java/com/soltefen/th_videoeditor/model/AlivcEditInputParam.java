package com.soltefen.th_videoeditor.model;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

/**
 * What the video editor is opened with: encoder settings plus the output aspect ratio and
 * resolution, turned into the SDK's {@link AliyunVideoParam} by {@link #generateVideoParam()}.
 */
public class AlivcEditInputParam {
    /** Aspect ratios. */
    public static final int RATIO_MODE_3_4 = 0;
    public static final int RATIO_MODE_1_1 = 1;
    public static final int RATIO_MODE_9_16 = 2;
    /** Resolutions, by output width. */
    public static final int RESOLUTION_360P = 0;
    public static final int RESOLUTION_480P = 1;
    public static final int RESOLUTION_540P = 2;
    public static final int RESOLUTION_720P = 3;

    private int frameRate;
    private int gop;
    private int ratio;
    private VideoQuality videoQuality;
    private int resolutionMode;
    private VideoCodecs videoCodec;
    private int crf;
    private float scaleRate;
    private VideoDisplayMode scaleMode;
    private boolean canReplaceMusic;
    private boolean hasTailAnimation;
    private boolean hasWaterMark;

    private AlivcEditInputParam() {
    }

    public int getFrameRate() { return frameRate; }
    public int getGop() { return gop; }
    public int getRatio() { return ratio; }
    public VideoQuality getVideoQuality() { return videoQuality; }
    public int getResolutionMode() { return resolutionMode; }
    public VideoCodecs getVideoCodec() { return videoCodec; }
    public int getCrf() { return crf; }
    public float getScaleRate() { return scaleRate; }
    public VideoDisplayMode getScaleMode() { return scaleMode; }
    public boolean isCanReplaceMusic() { return canReplaceMusic; }
    public boolean isHasTailAnimation() { return hasTailAnimation; }
    public boolean isHasWaterMark() { return hasWaterMark; }

    /** Output width for the resolution mode: 360, 480, 540 or 720 pixels (720 for unknown modes). */
    public int getOutputWidth() {
        switch (resolutionMode) {
            case RESOLUTION_360P:
                return 360;
            case RESOLUTION_480P:
                return 480;
            case RESOLUTION_540P:
                return 540;
            default:
                return 720;
        }
    }

    /** Output height from the width and the ratio: 3:4, 1:1 or 9:16 (9:16 for unknown ratios). */
    public int getOutputHeight() {
        int width = getOutputWidth();
        switch (ratio) {
            case RATIO_MODE_3_4:
                return width * 4 / 3;
            case RATIO_MODE_1_1:
                return width;
            default:
                return width * 16 / 9;
        }
    }

    /** The SDK's output parameters for these settings. */
    public AliyunVideoParam generateVideoParam() {
        return new AliyunVideoParam.Builder()
                .outputWidth(getOutputWidth())
                .outputHeight(getOutputHeight())
                .frameRate(frameRate)
                .gop(gop)
                .crf(crf)
                .scaleRate(scaleRate)
                .videoQuality(videoQuality)
                .videoCodec(videoCodec)
                .scaleMode(scaleMode)
                .build();
    }

    public static class Builder {
        private final AlivcEditInputParam param = new AlivcEditInputParam();

        public Builder setFrameRate(int frameRate) { param.frameRate = frameRate; return this; }
        public Builder setGop(int gop) { param.gop = gop; return this; }
        public Builder setRatio(int ratio) { param.ratio = ratio; return this; }
        public Builder setVideoQuality(VideoQuality videoQuality) { param.videoQuality = videoQuality; return this; }
        public Builder setResolutionMode(int resolutionMode) { param.resolutionMode = resolutionMode; return this; }
        public Builder setVideoCodec(VideoCodecs videoCodec) { param.videoCodec = videoCodec; return this; }
        public Builder setCrf(int crf) { param.crf = crf; return this; }
        public Builder setScaleRate(float scaleRate) { param.scaleRate = scaleRate; return this; }
        public Builder setScaleMode(VideoDisplayMode scaleMode) { param.scaleMode = scaleMode; return this; }
        public Builder setCanReplaceMusic(boolean canReplaceMusic) { param.canReplaceMusic = canReplaceMusic; return this; }
        public Builder setHasTailAnimation(boolean hasTailAnimation) { param.hasTailAnimation = hasTailAnimation; return this; }
        public Builder setHasWaterMark(boolean hasWaterMark) { param.hasWaterMark = hasWaterMark; return this; }

        public AlivcEditInputParam build() {
            return param;
        }
    }
}
