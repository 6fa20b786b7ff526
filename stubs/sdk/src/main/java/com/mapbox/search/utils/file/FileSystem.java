/*
 * Stand-in for the Mapbox Search SDK's FileSystem (Mapbox's private repository only): where the
 * SDK keeps its files, under the app's files directory.
 */
package com.mapbox.search.utils.file;

import android.content.Context;

import java.io.File;

public class FileSystem {

    public FileSystem() {
    }

    /** The directory relativeDir under the app's files directory (created if missing). */
    public File getAppRelativeDir(Context context, String relativeDir) {
        File dir = new File(context.getFilesDir(), relativeDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file name in dir (not created). */
    public File createFile(File dir, String fileName) {
        return new File(dir, fileName);
    }
}
