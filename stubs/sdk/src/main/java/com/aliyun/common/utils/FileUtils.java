/*
 * Stand-in for the Aliyun svideo common utilities (closed): FileUtils.
 */
package com.aliyun.common.utils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Whether a file (or directory) exists at path. */
    public static boolean isFileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
