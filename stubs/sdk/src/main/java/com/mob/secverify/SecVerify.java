/*
 * Stand-in for the MobTech SecVerify one-tap login SDK (closed, served only from Mob's repository): SecVerify, one-tap login through
 * the mobile operator. Not available in this build: pre-verification and login fail at once with
 * VerifyException code ERROR_UNAVAILABLE, so the app falls back to its other sign-in ways.
 */
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.LoginAdapter;

public final class SecVerify {

    /** Error code of every request in this build. */
    public static final int ERROR_UNAVAILABLE = 6119999;
    private static final String MESSAGE = "One-tap login is not available";

    private static int timeOut;
    private static boolean autoFinish = true;
    private static Class<? extends LoginAdapter> adapterClass;
    private static UiSettings uiSettings;

    private SecVerify() {
    }

    public static void setTimeOut(int millis) {
        timeOut = millis;
    }

    public static void preVerify(PreVerifyCallback callback) {
        if (callback != null) {
            callback.onFailure(new VerifyException(ERROR_UNAVAILABLE, MESSAGE));
        }
    }

    public static void verify(PageCallback pageCallback, GetTokenCallback callback) {
        if (callback != null) {
            callback.onFailure(new VerifyException(ERROR_UNAVAILABLE, MESSAGE));
        }
    }

    public static void finishOAuthPage() {
    }

    public static void autoFinishOAuthPage(boolean finish) {
        autoFinish = finish;
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> clazz) {
        adapterClass = clazz;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }
}
