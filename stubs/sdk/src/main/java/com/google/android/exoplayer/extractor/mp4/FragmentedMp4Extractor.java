/*
 * Stand-in for ExoPlayer r1.x's FragmentedMp4Extractor (not on Maven Central): names the fragmented-MP4 container for
 * the player, which plays it through ExoPlayer 2.
 */
package com.google.android.exoplayer.extractor.mp4;

import com.google.android.exoplayer.extractor.Extractor;

public final class FragmentedMp4Extractor implements Extractor {

    public FragmentedMp4Extractor() {
    }

    @Override
    public String getFormatName() {
        return "fmp4";
    }
}
