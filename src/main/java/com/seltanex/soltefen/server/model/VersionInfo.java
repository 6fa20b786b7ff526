package com.seltanex.soltefen.server.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.soltefen.thcommon.SharedPreferenceProvider;

import java.io.File;

public class VersionInfo {
    public int version_code;
    public String version_name;
    public int release_size;
    public String update_log;
    /**
     * Whether the server wants the update prompt shown for this version.
     */
    public boolean dialog;
    /**
     * A forced update: the prompt has no cancel button and does not close itself.
     */
    public boolean dialog_force;
    public String download_url;

    /**
     * Readers of the stored update must use these same keys.
     */
    public static final String NEW_VERSION_NAME = "new_version_name";
    public static final String NEW_VERSION_CODE = "new_version_code";
    public static final String NEW_VERSION_SIZE = "new_version_size";
    public static final String NEW_VERSION_LOG = "new_version_log";
    public static final String NEW_VERSION_DIALOG = "new_version_dialog";
    public static final String NEW_VERSION_FORCE = "new_version_force";
    public static final String NEW_VERSION_URL = "new_version_url";

    public void setNewVersion() {
        SharedPreferences.Editor editor = SharedPreferenceProvider.getInstance().getAppSPEditor();
        editor.putString(NEW_VERSION_NAME, version_name);
        editor.putInt(NEW_VERSION_CODE, version_code);
        editor.putInt(NEW_VERSION_SIZE, release_size);
        editor.putString(NEW_VERSION_LOG, update_log);
        editor.putBoolean(NEW_VERSION_DIALOG, dialog);
        editor.putBoolean(NEW_VERSION_FORCE, dialog_force);
        editor.putString(NEW_VERSION_URL, download_url);
        // commit writes on the calling thread, and its success result is ignored.
        editor.commit();
    }

    /**
     * The last update stored under the NEW_VERSION_* keys, or null when none has been stored yet.
     * Keys that were never written read as false or null.
     */
    public static VersionInfo getCache() {
        SharedPreferences sp = SharedPreferenceProvider.getInstance().getAppSP();
        if (!sp.contains(NEW_VERSION_CODE))
            return null;
        VersionInfo info = new VersionInfo();
        info.version_name = sp.getString(NEW_VERSION_NAME, null);
        info.version_code = sp.getInt(NEW_VERSION_CODE, 0);
        info.release_size = sp.getInt(NEW_VERSION_SIZE, 0);
        info.update_log = sp.getString(NEW_VERSION_LOG, null);
        info.dialog = sp.getBoolean(NEW_VERSION_DIALOG, false);
        info.dialog_force = sp.getBoolean(NEW_VERSION_FORCE, false);
        info.download_url = sp.getString(NEW_VERSION_URL, null);
        return info;
    }

    /**
     * The APK's file name. It depends only on the version code, so a finished download of the same
     * version is found again on the next start.
     */
    public String getDownloadName() {
        return "soltefen_" + version_code + ".apk";
    }

    /**
     * The app's external download folder, or its internal files folder when no external storage is
     * mounted.
     */
    public String getDownloadFolder(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (folder == null)
            folder = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        if (!folder.exists())
            folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
