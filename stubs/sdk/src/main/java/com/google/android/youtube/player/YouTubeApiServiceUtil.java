/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player; a jar Google
 * handed out, on no Maven repository): YouTubeApiServiceUtil. The player service is not available
 * in this build, so the answer is always SERVICE_MISSING and callers take their no-player path.
 */
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {

    private YouTubeApiServiceUtil() {
    }

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
