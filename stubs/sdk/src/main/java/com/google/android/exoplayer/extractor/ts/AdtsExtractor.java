/*
 * Stand-in for ExoPlayer r1.x's AdtsExtractor (not on Maven Central): names the AAC-ADTS container for
 * the player, which plays it through ExoPlayer 2.
 */
package com.google.android.exoplayer.extractor.ts;

import com.google.android.exoplayer.extractor.Extractor;

public final class AdtsExtractor implements Extractor {

    public AdtsExtractor() {
    }

    @Override
    public String getFormatName() {
        return "adts";
    }
}
