/*
 * Stand-in for the vivo push SDK (com.vivo.push, closed, not on Maven Central): VUpsManager. vivo push is not available in
 * this build: turning it on reports RESULT_UNAVAILABLE, so the device is not registered.
 */
package com.vivo.push.ups;

import android.content.Context;

public final class VUpsManager {

    /** Return code of every request in this build. */
    public static final int RESULT_UNAVAILABLE = 101;

    private static final VUpsManager INSTANCE = new VUpsManager();

    private VUpsManager() {
    }

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    public void turnOnPush(Context context, UPSTurnCallback callback) {
        if (callback != null) {
            callback.onResult(new CodeResult(RESULT_UNAVAILABLE));
        }
    }

    public void turnOffPush(Context context, UPSTurnCallback callback) {
        if (callback != null) {
            callback.onResult(new CodeResult(RESULT_UNAVAILABLE));
        }
    }
}
