/*
 * Stand-in for LoadedApkHuaWei (com.llew.huawei.verifier, jcenter only): on Huawei devices the
 * library lifts the system's limit on registered broadcast receivers by reflection. That hook is
 * not done here; the call leaves the system as it is.
 */
package com.llew.huawei.verifier;

import android.app.Application;

public final class LoadedApkHuaWei {

    private LoadedApkHuaWei() {
    }

    public static void hookHuaWeiVerifier(Application application) {
    }
}
