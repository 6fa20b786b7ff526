/*
 * Stand-in for ExoPlayer r1.x's TsExtractor (not on Maven Central): names the MPEG-TS container
 * for the player, which plays it through ExoPlayer 2.
 */
package com.google.android.exoplayer.extractor.ts;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.Extractor;

public final class TsExtractor implements Extractor {

    private final long firstSampleTimestampUs;
    private final AudioCapabilities audioCapabilities;

    public TsExtractor(long firstSampleTimestampUs, AudioCapabilities audioCapabilities) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        this.audioCapabilities = audioCapabilities;
    }

    @Override
    public String getFormatName() {
        return "ts";
    }
}
