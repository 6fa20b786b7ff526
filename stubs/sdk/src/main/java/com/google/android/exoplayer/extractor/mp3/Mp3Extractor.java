/*
 * Stand-in for ExoPlayer r1.x's Mp3Extractor (not on Maven Central): names the MP3 container for
 * the player, which plays it through ExoPlayer 2.
 */
package com.google.android.exoplayer.extractor.mp3;

import com.google.android.exoplayer.extractor.Extractor;

public final class Mp3Extractor implements Extractor {

    public Mp3Extractor() {
    }

    @Override
    public String getFormatName() {
        return "mp3";
    }
}
