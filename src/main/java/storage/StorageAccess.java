package storage;

import prefs.PreferenceStore;

/**
 * Remembers whether the AI photo scan has had access to the device's photos (set once a scan ran
 * through with storage access), kept in the app preferences.
 */
public final class StorageAccess {

    private static final String KEY = "ai_storage_access";

    private StorageAccess() {
    }

    public static boolean hasAccess() {
        return PreferenceStore.getInstance().getBoolean(KEY, false);
    }

    public static void setStorageAccess(boolean access) {
        PreferenceStore.getInstance().putBoolean(KEY, access);
    }
}
