/*
 * Stand-in for the old Weibo Android SDK 2.x (com.weibo.sdk.android, not on Maven Central): SsoHandler, sign-in through the Weibo
 * app. Weibo sign-in is not available in this build: authorize ends at once in
 * WeiboAuthListener.onError.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;

public class SsoHandler {

    /** Error code of the failure every authorisation ends in. */
    public static final int ERROR_UNAVAILABLE = -1;

    private final Activity activity;
    private final Weibo weibo;

    public SsoHandler(Activity activity, Weibo weibo) {
        this.activity = activity;
        this.weibo = weibo;
    }

    public void authorize(WeiboAuthListener listener) {
        if (listener != null) {
            listener.onError(new WeiboDialogError("Weibo sign-in is not available", ERROR_UNAVAILABLE, null));
        }
    }

    /** Hands over an activity result; nothing was started, so nothing is done. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
