package com.seltanex.soltefen.views.update.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.io.File;

import app.install.ApkInstaller;

/**
 * Helpers of the app-update dialog: hands a downloaded update APK to the system installer and
 * reads the installed version name. The work is {@link ApkInstaller}'s.
 */
public final class AppUpdateUtils {

    private AppUpdateUtils() {
    }

    /**
     * Starts the installer for the APK from the fragment's activity; with finishHost the activity
     * is finished once the installer is up. False when the fragment is detached, the file is
     * missing or nothing can install it.
     */
    public static boolean installApp(Fragment fragment, File apk, boolean finishHost) {
        return ApkInstaller.install(fragment, apk, finishHost);
    }

    /** Same, from any context. */
    public static boolean installApp(Context context, File apk, boolean finishHost) {
        return ApkInstaller.install(context, apk, finishHost);
    }

    /** The installed app's version name, "" when it can't be read. */
    public static String getVersionName(Context context) {
        return ApkInstaller.getVersionName(context);
    }
}
