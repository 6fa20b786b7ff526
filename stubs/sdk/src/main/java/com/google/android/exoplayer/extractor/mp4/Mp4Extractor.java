/*
 * Stand-in for ExoPlayer r1.x's Mp4Extractor (not on Maven Central): names the MP4 container for
 * the player, which plays it through ExoPlayer 2.
 */
package com.google.android.exoplayer.extractor.mp4;

import com.google.android.exoplayer.extractor.Extractor;

public final class Mp4Extractor implements Extractor {

    public Mp4Extractor() {
    }

    @Override
    public String getFormatName() {
        return "mp4";
    }
}
