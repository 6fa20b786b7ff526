/*
 * Stand-in for the Tencent QQ open SDK's Tencent (open_sdk jar, not on Maven Central). QQ login and
 * sharing are not available in this build: every request ends in IUiListener.onError with
 * ERROR_UNAVAILABLE, and nobody is ever signed in.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    /** Code of the UiError every request ends with. */
    public static final int ERROR_UNAVAILABLE = -6;
    private static final String MESSAGE = "QQ is not available";

    /** Whether the user agreed to the privacy policy, as reported through setIsPermissionGranted. */
    private static volatile boolean permissionGranted;
    /** The device model reported with the grant. */
    private static volatile String grantedDeviceModel;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Records the user's privacy-policy consent (and the device model reported with it) that the
     * real SDK requires before it collects device data. Nothing is collected here either way.
     */
    public static void setIsPermissionGranted(boolean granted, String deviceModel) {
        permissionGranted = granted;
        grantedDeviceModel = deviceModel;
    }

    public String getAppId() {
        return appId;
    }

    /** No login activity is ever started, so there is no result to handle. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        fail(listener);
        return ERROR_UNAVAILABLE;
    }

    public void logout(Context context) {
    }

    public boolean isSessionValid() {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    private static void fail(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, MESSAGE, null));
        }
    }
}
