/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player; a jar Google
 * handed out, on no Maven repository): YouTubeInitializationResult, whether the YouTube service can
 * be used. Only the results the app reads.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
