/*
 * Stand-in for the Weibo Android SDK 4.x (com.sina.weibo.sdk; Maven Central only has the incompatible 11.x): WbShareHandler,
 * sharing through the Weibo app. Not available in this build: a share result always reports
 * failure.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

public class WbShareHandler {

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Whether the Weibo app can be used for sharing (never, in this build). */
    public boolean registerApp() {
        return false;
    }

    /** Hands the share result to the callback: always a failure here. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null) {
            callback.onWbShareFail();
        }
    }
}
