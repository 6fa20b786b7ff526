/*
 * Stand-in for ExoPlayer r1.x's Util (not on Maven Central): the SDK level and the user agent the
 * player sends.
 */
package com.google.android.exoplayer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    /** Build.VERSION.SDK_INT, as the player code reads it. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    /** "applicationName/versionName (Linux;Android release) ExoPlayerLib/1.5.16". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/1.5.16";
    }
}
