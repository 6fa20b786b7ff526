package com.seltanex.soltefen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.seltanex.soltefen.LruCacheHelper.SolteFenLruCache;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.network.THNetworkHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;

import app.storage.FileUtils2;

import velvenor.freedom.os.io.IOHelper;

/**
 * Storage and cache shortcuts of the older screens: the app's cache, temporary and upload folders
 * (see IOHelper), the camera (DCIM) folder, the in-memory bitmap cache and a file cache of remote
 * pictures keyed by their url.
 */
public final class SC {

    private SC() {
    }

    // ------------------------------------------------------------------ folders and files

    public static String getCacheFolder() {
        return IOHelper.getCacheFolder();
    }

    public static long getCacheFolderSize() {
        return IOHelper.getCacheFolderSize();
    }

    /** Clears the image caches and, when forced or no upload is pending, the cached files. */
    public static void clearAllCache(boolean forced) {
        IOHelper.clearAllCache(forced);
    }

    /** A path for the file name in the cache folder. */
    public static String getTmpFilePath(String fileName) {
        return IOHelper.getTmpFilePath(fileName);
    }

    /** A path in the upload temp folder for the name as given (no extension added). */
    public static String getTmpUploadFilePathWithoutBeh(String fileName) {
        File folder = IOHelper.getUploadTmpFolder();
        return folder == null ? null : folder.getAbsolutePath() + "/" + fileName;
    }

    /** Deletes upload temp files last changed before ct (ms). */
    public static void deleteUploadTmpFileAll(long ct) {
        IOHelper.deleteUploadTmpFileAll(ct);
    }

    public static boolean isInUploadTmpFolder(String path) {
        return isInUploadTmpFolder(path, false);
    }

    /** Whether path lies in the upload temp folder; mustExist: the file must also be there. */
    public static boolean isInUploadTmpFolder(String path, boolean mustExist) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File folder = IOHelper.getUploadTmpFolder();
        if (folder == null || !path.startsWith(folder.getAbsolutePath())) {
            return false;
        }
        return !mustExist || new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return IOHelper.isFileExists(path);
    }

    public static String getShortVideoCacheFolder() {
        return IOHelper.getShortVideoCacheFolder(DeviceUtils.getPackageName());
    }

    public static String getAudioFilePath(String fileName) {
        return IOHelper.getAudioFilePath(fileName);
    }

    /** A path for the file name in the camera folder, or null when storage can't be written. */
    public static String getDCIMPath(String fileName, boolean readAndWrite) {
        return IOHelper.getDCIMPath(fileName, readAndWrite);
    }

    /** The camera folder itself. */
    public static String getDCIMFolder(boolean readAndWrite) {
        return IOHelper.getDCIMPath(null, readAndWrite);
    }

    public static boolean copyFile(String fromPath, String toPath) {
        if (TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)) {
            return false;
        }
        return FileUtils2.copyFile(fromPath, toPath, false, false);
    }

    // ------------------------------------------------------------------ bitmaps and remote pictures

    /** The bitmap kept in memory under the key, or null. */
    public static Bitmap getBitmapFromCache(String key) {
        return SolteFenLruCache.getBitmapFromMemCache(key);
    }

    public static Bitmap getDecodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Where the picture of the url is (or will be) kept in the cache folder. */
    public static String getCachedPicturePath(String url) {
        return IOHelper.getTmpFilePath(StringFormatUtils.md5(url));
    }

    /**
     * A local file with the content of the url: local paths and file:// urls as they are, remote
     * pictures from the file cache, downloading them first when needed. Blocking.
     */
    public static String getLocalePathFromUrl(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new MalformedURLException("empty url");
        }
        if (url.startsWith("file://")) {
            return url.substring("file://".length());
        }
        if (url.startsWith("/")) {
            return url;
        }
        if (!url.startsWith("http")) {
            throw new MalformedURLException(url);
        }
        String path = getCachedPicturePath(url);
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            return path;
        }
        File tmp = new File(path + ".part");
        try (okhttp3.Response response = THNetworkHelper.requestAUrl(url)) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("can't store " + path);
        }
        return path;
    }
}
