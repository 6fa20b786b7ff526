package app.video.cache;

import android.content.Context;

import java.io.File;

/**
 * Folder for videos the app renders before they are saved or shared (e.g. the photo slideshow
 * export): "temp_video" in the app's cache, so the system may reclaim it.
 */
public final class TempVideoDir {

    private static final String DIR_NAME = "temp_video";

    private TempVideoDir() {
    }

    /** The folder, created if missing. */
    public static File getTempVideoDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
