/*
 * Stand-in for ExoPlayer r1.x's Cue (not on Maven Central): one subtitle/caption text to show.
 */
package com.google.android.exoplayer.text;

public class Cue {

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
