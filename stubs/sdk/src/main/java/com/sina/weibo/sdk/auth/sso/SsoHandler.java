/*
 * Stand-in for the Weibo Android SDK 4.x (com.sina.weibo.sdk; Maven Central only has the incompatible 11.x): SsoHandler,
 * sign-in through the Weibo app. Not available in this build: authorizing ends at once in
 * WbAuthListener.onFailure.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    /** Error code of the failure every authorisation ends in. */
    public static final String ERROR_UNAVAILABLE = "unavailable";

    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorizeClientSso(WbAuthListener listener) {
        if (listener != null) {
            listener.onFailure(new WbConnectErrorMessage(ERROR_UNAVAILABLE, "Weibo sign-in is not available"));
        }
    }

    /** Hands over an activity result; nothing was started, so nothing is done. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
