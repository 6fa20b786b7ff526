/*
 * Stand-in for the Tencent Cloud player SDK's VideoInfo (qcload playersdk, closed, not on Maven
 * Central): one stream to play, its address, format and the label shown in the stream list.
 */
package com.tencent.qcload.playersdk.util;

public class VideoInfo {

    /** Container or streaming format of a stream. */
    public enum VideoType {
        HLS, MP4, MP3, AAC, FMP4, WEBM, MKV, TS
    }

    public VideoType type;
    public String url;
    public String description;

    public VideoInfo() {
    }

    @Override
    public String toString() {
        return description != null ? description : String.valueOf(url);
    }
}
