package com.seltanex.soltefen.server.model;

import android.content.SharedPreferences;

import com.soltefen.thcommon.SharedPreferenceProvider;

public class VersionInfo {
    public int version_code;
    public String version_name;
    public int release_size;
    public String update_log;

    /**
     * Readers of the stored update must use these same keys.
     */
    public static final String NEW_VERSION_NAME = "new_version_name";
    public static final String NEW_VERSION_CODE = "new_version_code";
    public static final String NEW_VERSION_SIZE = "new_version_size";
    public static final String NEW_VERSION_LOG = "new_version_log";

    public void setNewVersion() {
        SharedPreferences.Editor editor = SharedPreferenceProvider.getInstance().getAppSPEditor();
        editor.putString(NEW_VERSION_NAME, version_name);
        editor.putInt(NEW_VERSION_CODE, version_code);
        editor.putInt(NEW_VERSION_SIZE, release_size);
        editor.putString(NEW_VERSION_LOG, update_log);
        // commit writes on the calling thread, and its success result is ignored.
        editor.commit();
    }
}
