package sync;

import prefs.PreferenceStore;

/**
 * Remembers, per baby, when its time zone was last synced to the server, so the member settings
 * screen can hold back a new sync during the cooldown. Kept in the app preferences.
 */
public final class TimezoneSyncRecord {
    private static final String KEY_PREFIX = "timezone_sync_time_";

    private TimezoneSyncRecord() {
    }

    /** Epoch millis of the baby's last successful sync, or 0 if it never synced. */
    public static long getLastSyncTime(String babyId) {
        return PreferenceStore.getInstance().getLong(KEY_PREFIX + babyId, 0L);
    }

    /** Records now as the baby's last successful sync. */
    public static void markSynced(String babyId) {
        PreferenceStore.getInstance().putLong(KEY_PREFIX + babyId, System.currentTimeMillis());
    }
}
