package storage;

import android.content.Context;

import java.io.File;

/**
 * The app's own directories: the internal cache root, the directory for persistent app data (e.g.
 * the statistics log) and the directory camera captures are written to before upload.
 */
public final class AppStorage {

    private AppStorage() {
    }

    /** Root of the app's internal cache. */
    public static File getRootDir(Context context) {
        return context.getCacheDir();
    }

    /** Persistent storage of the app: external files dir when mounted, internal files dir otherwise. */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Directory for photos taken with the camera (a "capture" folder in the cache), created if missing. */
    public static File getCaptureDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "capture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
