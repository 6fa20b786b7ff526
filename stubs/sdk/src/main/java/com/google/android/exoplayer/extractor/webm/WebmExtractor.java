/*
 * Stand-in for ExoPlayer r1.x's WebmExtractor (not on Maven Central): names the WebM/Matroska container for
 * the player, which plays it through ExoPlayer 2.
 */
package com.google.android.exoplayer.extractor.webm;

import com.google.android.exoplayer.extractor.Extractor;

public final class WebmExtractor implements Extractor {

    public WebmExtractor() {
    }

    @Override
    public String getFormatName() {
        return "webm";
    }
}
