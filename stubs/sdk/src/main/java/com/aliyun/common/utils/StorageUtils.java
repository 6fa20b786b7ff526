/*
 * Stand-in for the Aliyun svideo common utilities (closed): StorageUtils.
 */
package com.aliyun.common.utils;

import android.content.Context;

import java.io.File;

public final class StorageUtils {

    private StorageUtils() {
    }

    /** The app's external files directory, or its internal one when there is no external storage. */
    public static File getFilesDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
