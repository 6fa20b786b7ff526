/*
 * Stand-in for iFlytek MSC's SpeechUtility (closed SDK, not on Maven Central): sets up the speech
 * service for an app id. The service is not available in this build, so nothing is set up and
 * recognizers report ErrorCode ERROR_ENGINE_UNAVAILABLE.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    /** Returns null: there is no speech service to connect to. */
    public static SpeechUtility createUtility(Context context, String params) {
        return null;
    }
}
