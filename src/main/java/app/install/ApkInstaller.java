package app.install;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Hands a downloaded update APK to the system package installer, through the app's
 * FileProvider so the installer may read it.
 */
public final class ApkInstaller {

    private static final String TAG = "ApkInstaller";
    private static final String AUTHORITY = "com.seltanex.soltefen.provider";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private ApkInstaller() {
    }

    /**
     * Starts the installer for apk from the fragment's activity. With finishHost the activity is
     * finished once the installer is up (for an update that must be installed). Returns false
     * when the fragment is detached, the file is missing or no installer can be started.
     */
    public static boolean install(Fragment fragment, File apk, boolean finishHost) {
        Activity activity = fragment == null ? null : fragment.getActivity();
        if (activity == null) {
            return false;
        }
        boolean started = install(activity, apk);
        if (started && finishHost) {
            activity.finish();
        }
        return started;
    }

    /**
     * Starts the installer for apk from any context; with finishHost an Activity context is
     * finished once the installer is up (for an update that must be installed).
     */
    public static boolean install(Context context, File apk, boolean finishHost) {
        boolean started = install(context, apk);
        if (started && finishHost && context instanceof Activity) {
            ((Activity) context).finish();
        }
        return started;
    }

    /** Starts the installer for apk; false when the file is missing or nothing can install it. */
    public static boolean install(Context context, File apk) {
        if (context == null || apk == null || !apk.isFile()) {
            return false;
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no package installer", e);
            return false;
        }
    }

    /**
     * The installed app's version name (the one an update is compared with), or "" when the
     * context is null or the package can't be read.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "package not found", e);
            return "";
        }
    }
}
