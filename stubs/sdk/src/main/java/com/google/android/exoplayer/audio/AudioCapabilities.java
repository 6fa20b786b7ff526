/*
 * Stand-in for ExoPlayer r1.x's AudioCapabilities (not on Maven Central): the audio encodings and
 * channel count the output (speaker or HDMI sink) supports. Compared with equals to tell whether
 * the player has to be rebuilt.
 */
package com.google.android.exoplayer.audio;

import android.media.AudioFormat;

import java.util.Arrays;

public final class AudioCapabilities {

    private final int[] supportedEncodings;
    private final int maxChannelCount;

    /** PCM stereo, what every device can play. */
    static AudioCapabilities getDefault() {
        return new AudioCapabilities(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 2);
    }

    public AudioCapabilities(int[] supportedEncodings, int maxChannelCount) {
        if (supportedEncodings != null) {
            this.supportedEncodings = Arrays.copyOf(supportedEncodings, supportedEncodings.length);
            Arrays.sort(this.supportedEncodings);
        } else {
            this.supportedEncodings = new int[0];
        }
        this.maxChannelCount = maxChannelCount;
    }

    public boolean supportsEncoding(int encoding) {
        return Arrays.binarySearch(supportedEncodings, encoding) >= 0;
    }

    public int getMaxChannelCount() {
        return maxChannelCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioCapabilities)) {
            return false;
        }
        AudioCapabilities that = (AudioCapabilities) other;
        return maxChannelCount == that.maxChannelCount
                && Arrays.equals(supportedEncodings, that.supportedEncodings);
    }

    @Override
    public int hashCode() {
        return maxChannelCount + 31 * Arrays.hashCode(supportedEncodings);
    }
}
