/*
 * Stand-in for the Weibo Android SDK 11.x (io.github.sinaweibosdk:core): WBAPIFactory. Weibo is
 * not available in this build: the IWBAPI it makes fails registerApp at once through
 * SdkListener.onInitFailure, and authorize through WbAuthListener.onError.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public class WBAPIFactory {

    /** Error code of the failure every sign-in ends in. */
    public static final int ERROR_UNAVAILABLE = -1;

    public static IWBAPI createWBAPI(Context context) {
        return new Unavailable();
    }

    private static final class Unavailable implements IWBAPI {

        @Override
        public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
            if (listener != null) {
                listener.onInitFailure(new Exception("Weibo SDK is not available"));
            }
        }

        @Override
        public void authorize(Activity activity, WbAuthListener listener) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_UNAVAILABLE, "Weibo sign-in is not available", null));
            }
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            // Nothing was started, so there is no result to take.
        }
    }
}
