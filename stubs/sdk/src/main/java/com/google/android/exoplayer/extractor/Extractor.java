/*
 * Stand-in for ExoPlayer r1.x's Extractor (not on Maven Central). Here an extractor only names the
 * container format of a progressive stream; ExoPlayer 2, which does the playing, finds the
 * matching extractor itself.
 */
package com.google.android.exoplayer.extractor;

public interface Extractor {

    /** The container format's name, e.g. "mp4". */
    String getFormatName();
}
