package com.seltanex.soltefen.views.album.beauty.util;

import android.content.Context;

import java.io.IOException;

import app.beauty.ResourcePaths;

/**
 * Where the short video editor keeps its downloaded resources (stickers, filters, svg stickers),
 * under the names the camera and cache code use. The paths and the unzipping are those of
 * {@link ResourcePaths}; every directory path ends with "/".
 */
public final class AliRecoderHelper {

    private AliRecoderHelper() {
    }

    /** The app's external files directory. */
    public static String getFilesCacheDirPath(Context context) {
        return ResourcePaths.getExternalFilesPath(context);
    }

    /** The directory of all short video resources ("svideoRes/" in the external files directory). */
    public static String getSVideoResourceDirPath(Context context) {
        return ResourcePaths.getSvideoResDir(context);
    }

    /** The cache file of the svg sticker at url; the same url always gives the same file. */
    public static String getSvgFilePath(String url) {
        return ResourcePaths.getSvgPath(url);
    }

    /** Extracts zipFile into the directory targetDir. */
    public static void unZipFolder(String zipFile, String targetDir) throws IOException {
        ResourcePaths.unzipTo(zipFile, targetDir);
    }
}
