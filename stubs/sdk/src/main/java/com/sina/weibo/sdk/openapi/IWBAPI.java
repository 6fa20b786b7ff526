/*
 * Stand-in for the Weibo Android SDK 11.x (io.github.sinaweibosdk:core; its auth classes clash with
 * the 4.x stand-ins in com.sina.weibo.sdk.auth that other screens use): IWBAPI, the entry point
 * for registering the app and signing in. Only what the app calls.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;

public interface IWBAPI {

    /** Registers the app key; the outcome goes to listener. */
    void registerApp(Context context, AuthInfo authInfo, SdkListener listener);

    /** Signs in; the outcome goes to listener. */
    void authorize(Activity activity, WbAuthListener listener);

    /** Hands over the result of an activity started by authorize. */
    void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data);
}
