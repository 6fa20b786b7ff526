package com.soltefen.th_videoeditor.model;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

/**
 * What composing an edited video needs: the project config path, the output size and aspect
 * ratio, and the encoder parameters.
 */
public class AlivcEditOutputParam {
    private String configPath;
    private int outputVideoWidth;
    private int outputVideoHeight;
    private float videoRatio;
    private AliyunVideoParam videoParam;

    public String getConfigPath() { return configPath; }
    public void setConfigPath(String configPath) { this.configPath = configPath; }
    public int getOutputVideoWidth() { return outputVideoWidth; }
    public void setOutputVideoWidth(int outputVideoWidth) { this.outputVideoWidth = outputVideoWidth; }
    public int getOutputVideoHeight() { return outputVideoHeight; }
    public void setOutputVideoHeight(int outputVideoHeight) { this.outputVideoHeight = outputVideoHeight; }
    public float getVideoRatio() { return videoRatio; }
    public void setVideoRatio(float videoRatio) { this.videoRatio = videoRatio; }
    public AliyunVideoParam getVideoParam() { return videoParam; }
    public void setVideoParam(AliyunVideoParam videoParam) { this.videoParam = videoParam; }
}
