package com.soltefen.sentinel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.soltefen.th_base.app.THBaseApplication;

import java.io.File;

/**
 * Where the app keeps cache files: the external cache directory when external storage is mounted
 * and usable, otherwise the internal one. The chat files (and their voice clips) live in a "chat"
 * folder under it.
 */
public final class StorageUtils {

    private static final String CHAT_DIR = "chat";
    private static final String VOICE_DIR = "voice";

    private StorageUtils() {
    }

    /**
     * The app's cache directory: external when mounted and available, else internal; never null
     * for a non-null context.
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                dir = context.getExternalCacheDir();
            } catch (Exception ignored) {
                // Some devices throw here while the storage is being mounted.
            }
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Directory of the chat's downloaded and sent files (not created here). */
    public static String getChatDirPath() {
        return new File(getCacheDirectory(THBaseApplication.Companion.getInstance()), CHAT_DIR).getAbsolutePath();
    }

    /** Directory of the chat's voice clips, inside {@link #getChatDirPath()} (not created here). */
    public static String getChatVoiceDirPath() {
        return new File(getChatDirPath(), VOICE_DIR).getAbsolutePath();
    }

    /** Asks the media scanner to add the saved file at path to the system gallery. */
    public static void updateGallery(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
