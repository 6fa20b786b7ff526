package timelinevideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.pig2019.data.TimelineVideoData;

/**
 * The timeline video made for each baby (its data as JSON) and whether its card is still to be
 * shown on the timeline (the task tag), kept in their own preferences file so they survive
 * restarts; {@link #clear} empties it (clearing the cache in the settings).
 */
public final class TimelineVideoCache {

    private static final String PREFS_NAME = "timeline_video_cache";
    private static final String KEY_DATA = "data_";
    private static final String KEY_TASK_TAG = "task_tag_";

    private TimelineVideoCache() {
    }

    private static SharedPreferences prefs() {
        Context context = Global.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The baby's video data, or null when none is stored or it cannot be read. */
    public static TimelineVideoData getData(long babyId) {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY_DATA + babyId, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, TimelineVideoData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether the baby's video card is still to be shown. */
    public static boolean hasTaskTag(long babyId) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_TASK_TAG + babyId, false);
    }

    public static void setTaskTag(long babyId, boolean tag) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_TASK_TAG + babyId, tag).apply();
        }
    }

    /** Forgets the data and tags of all babies. */
    public static void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
