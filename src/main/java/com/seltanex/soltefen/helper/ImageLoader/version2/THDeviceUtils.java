/*
 * Helpers that report whether the device runs Android Q or later, or P or later.
 */
package com.seltanex.soltefen.helper.ImageLoader.version2;

import android.os.Build;

public class THDeviceUtils {
    public static boolean isUpAsQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isUpAsP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
