/*
 * Provides static file helpers for an Android app: it locates cache, camera, video and gallery
 * directories, builds timestamped file names, writes and copies bytes, downloads URLs, and turns
 * content URIs into readable files or real paths. Content URIs are handled in two ways:
 * getPathFromUri and queryDataColumn map provider path prefixes, document IDs and the _data column
 * to filesystem paths, while resolveToFile and copyToFile copy the bytes into a local file
 * instead. insertMediaFile publishes a local file to MediaStore; on API 29+ the row stays pending
 * until the copy has finished. Every content-resolver access goes through the application instance
 * rather than a passed Context, and many failures come back as null, false or a printed stack
 * trace rather than an exception.
 */
package app.storage;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.github.penfeizhou.animation.gif.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import config.BuildFlags;
import app.imageload.ImageUtils;
import view.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class FileUtils {
    /**
     * Shared millisecond-resolution formatter used by newFilePath, so two names made within the
     * same millisecond come out identical.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");

    public static String joinPath(String dir, String fileName) {
        // The directory and name are joined into one relative name and handed to CacheManager;
        // insertMediaFile uses this to find the cached copy whose modification time it sets.
        return CacheManager.getDefaultCachePath(dir + File.separator + fileName);
    }

    public static File getVideoDir(Context context) {
        // The subfolder sits under the app-specific external files directory, using the literal
        // type string "mounted". A failed mkdirs is only logged, so callers can get back a
        // directory that does not exist.
        File videoDir = new File(context.getExternalFilesDir("mounted"), "soltefenVideo");
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            Log.e("TAG", "Directory not created");
        }
        return videoDir;
    }

    public static String getCameraDir() {
        File dirFile;
        File cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Prefers DCIM/Camera, then DCIM/100ANDRO, then DCIM/100MEDIA. Only the last fallback is
        // created when none of them exist, and the mkdirs result is ignored.
        if (cameraDir.exists()) {
            dirFile = new File(cameraDir, "Camera/");
            if (!dirFile.exists()) {
                dirFile = new File(cameraDir, "100ANDRO/");
                if (!dirFile.exists()) {
                    dirFile = new File(cameraDir, "100MEDIA/");
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                }
            }
        } else {
            // When DCIM itself is missing, mkdirs creates DCIM and DCIM/Camera in one call.
            dirFile = new File(cameraDir, "Camera/");
            dirFile.mkdirs();
        }
        return dirFile.getAbsolutePath();
    }

    public static String toLocalPath(String mediaPath) {
        if (mediaPath.startsWith("content://")) {
            String resolvedPath = resolveContentUri(mediaPath);
            return CacheManager.getInternalPath("files") + "/" + new File(resolvedPath != null ? resolvedPath : mediaPath).getName();
        }
        return mediaPath;
    }

    public static boolean isNonEmptyFile(File file) {
        // Null-safe. A zero-length file counts as invalid, so an empty leftover copy is treated
        // like a missing one.
        return file != null && file.exists() && file.length() > 0;
    }

    public static boolean isValidMediaFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // sb builds a numbered trace of the checks taken. Only the non-content branch logs it, and
        // only when BuildFlags.DEBUG is set.
        StringBuilder sb = new StringBuilder();
        sb.append("1.");
        sb.append(path);
        boolean result = false;
        if (MimeType.isContent(path)) {
            ParcelFileDescriptor parcelFileDescriptor = null;
            ContentProviderClient providerClient = null;
            sb.append("2.");
            try {
                try {
                    Uri uri = Uri.parse(path);
                    // If no provider serves the URI, the client is null and openFile throws. The
                    // catch below turns that into false.
                    providerClient = SolteFenApplication.getInstance2().getContentResolver().acquireContentProviderClient(uri);
                    parcelFileDescriptor = providerClient.openFile(uri, "r");
                    sb.append("3.");
                    Object statSize;
                    if (parcelFileDescriptor != null) {
                        // getStatSize reports -1 when the size is unknown, so such descriptors
                        // also give false in the next check.
                        statSize = parcelFileDescriptor.getStatSize();
                    } else {
                        statSize = "null";
                    }
                    sb.append(statSize);
                    if (parcelFileDescriptor != null) {
                        result = parcelFileDescriptor.getStatSize() > 0;
                    }
                } catch (Exception e) {
                    sb.append("6.");
                    sb.append(e);
                    result = false;
                }
                // The descriptor and client are released here on the normal path. The outer
                // Throwable handler repeats the release for errors the inner catch does not take,
                // then rethrows.
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                sb.append("7.End");
                if (providerClient != null) {
                    providerClient.release();
                }
                return result;
            } catch (Throwable th) {
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                sb.append("7.End");
                if (providerClient != null) {
                    providerClient.release();
                }
                throw th;
            }
        } else {
            try {
                sb.append("6.Start,");
                sb.append(path);
                sb.append("7.");
                // fileSize only feeds the trace text. The answer comes from isNonEmptyFile.
                sb.append(ImageUtils.Companion.fileSize(path));
                File file = new File(path);
                return isNonEmptyFile(file);
            } catch (Exception e) {
                e.printStackTrace();
                sb.append("8.");
                sb.append(e);
                return false;
            } finally {
                sb.append("9.End");
                if (BuildFlags.DEBUG) {
                    OSSLog.logError("Soltefen", sb.toString());
                }
            }
        }
    }

    public static boolean isHeifImage(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            String fileName = file.getName().toLowerCase();
            // Judged by extension only, ignoring case, so "IMG_1.HEIC" gives true and the file
            // bytes are never read. Empty or null paths give false.
            result = fileName.endsWith(".heif") || fileName.endsWith(".heic");
        }
        return result;
    }

    public static String newVideoPath(Context context) {
        return newFilePath(context, "mp4");
    }

    public static String newFilePath(Context context, String ext) {
        String ts = timestampFormat.format(new Date());
        // For ext "mp4" this gives <video dir>/<timestamp>.mp4. Nothing is created on disk here.
        return getVideoDir(context).getPath() + File.separator + ts + "." + ext;
    }

    public static void touchFile(File file) {
        if (file == null) {
            return;
        }
        // Any existing file is removed first, so the result is an empty file. saveStream relies on
        // this to start writing from zero. Failures of delete are ignored and failures of
        // createNewFile are only printed.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String sanitizeFileName(String fileName) {
        // A null or empty name falls back to a fixed default name.
        if (TextUtils.isEmpty(fileName)) {
            return "SolteFen";
        }
        // Replaces backslash, colon, asterisk, question mark, double quote, angle brackets, pipe
        // and control characters with underscores. Forward slashes are kept, so "a:b*c" becomes
        // "a_b_c" but "a/b" passes through. getRelativeGalleryPath splits on slashes before
        // calling this.
        return fileName.replaceAll("[\\\\:*?\"<>|\\p{Cntrl}]", "_");
    }

    public static void writeBytes(String filePath, byte[] data) {
        FileOutputStream fos = null;
        try {
            // Overwrites the file. An Exception is swallowed after the stream is closed, so
            // callers cannot tell whether the write happened. A non-Exception Throwable is
            // rethrown after closing.
            fos = new FileOutputStream(filePath);
            fos.write(data);
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return;
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            throw th;
        }
        try {
            fos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static String saveStream(InputStream iStream, String filePath, String fileName) {
        // Copies in 1 KB chunks. On a read or write failure the partial file is deleted and null
        // is returned; otherwise the absolute path is returned.
        File file = new File(filePath, fileName);
        touchFile(file);
        OutputStream out = null;
        boolean failed = false;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            while (true) {
                int len = iStream.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        try {
            // The input stream is closed here even though the caller supplied it, so the caller
            // must not reuse it. Errors while closing are ignored.
            if (iStream != null) {
                iStream.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (Exception e) {
        }
        if (failed) {
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static void writeString(String filePath, String data) {
        // Encoded as UTF-8 and written through writeBytes, so it has the same overwrite and
        // swallowed-failure behaviour.
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        writeBytes(filePath, bytes);
    }

    public static String getRelativeGalleryPath(String folder) {
        StringBuilder sb = new StringBuilder(Environment.DIRECTORY_DCIM);
        sb.append('/');
        // The root is DCIM/<sanitized app name>.
        sb.append(sanitizeFileName(Global.getStringResource(R.string.app_name)));
        if (!TextUtils.isEmpty(folder)) {
            // Backslashes count as separators. Empty, "." and ".." fragments are dropped, so
            // folder "a\..\b" yields "DCIM/<app>/a/b/" and cannot climb out of the app folder.
            String[] fragments = folder.replace('\\', '/').split("/");
            for (String fragment : fragments) {
                if (!TextUtils.isEmpty(fragment) && !".".equals(fragment) && !"..".equals(fragment)) {
                    String sanitized = sanitizeFileName(fragment);
                    if (!TextUtils.isEmpty(sanitized)) {
                        sb.append('/');
                        sb.append(sanitized);
                    }
                }
            }
        }
        // The result always ends with a slash, as MediaStore's relative_path column expects.
        sb.append('/');
        return sb.toString();
    }

    public static void clearDirectory(File dir) {
        // Empties the directory but keeps it. listFiles returns null for a plain file or an I/O
        // error, and then nothing happens. Subdirectories recurse through deleteRecursively, which
        // calls back into this method.
        File[] childFiles = dir.listFiles();
        if (childFiles != null && childFiles.length != 0) {
            for (File childFile : childFiles) {
                if (childFile.isDirectory()) {
                    deleteRecursively(childFile);
                } else {
                    childFile.delete();
                }
            }
        }
    }

    public static void copyFile(File src, File dest) throws IOException {
        // The source channel is opened before the try, so a missing source throws before dest is
        // touched. The finally closes the input even if opening dest fails.
        FileChannel inputChannel = new FileInputStream(src).getChannel();
        FileChannel outputChannel = null;
        try {
            outputChannel = new FileOutputStream(dest).getChannel();
            // Copies the source size as measured at this point. dest is created or truncated by
            // FileOutputStream.
            outputChannel.transferFrom(inputChannel, 0L, inputChannel.size());
        } finally {
            inputChannel.close();
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    public static void copyToFile(String path, File dest) throws IOException {
        String resolvedPath;
        // On Android 10+ a plain path is first mapped to a MediaStore content URI by toUploadPath.
        // If that mapping fails the path comes back unchanged and the channel branch below reads
        // it directly.
        if (DensityUtils.isAndroid10OrLater() && !MimeType.isContent(path)) {
            resolvedPath = toUploadPath(path);
        } else {
            resolvedPath = path;
        }
        if (MimeType.isContent(resolvedPath)) {
            InputStream in = null;
            FileOutputStream outputStream = null;
            try {
                Uri uri = Uri.parse(resolvedPath);
                ContentResolver contentResolver = SolteFenApplication.getInstance2().getContentResolver();
                in = contentResolver.openInputStream(uri);
                outputStream = new FileOutputStream(dest);
                // Content URIs are streamed in 4 KB chunks. On any failure both streams are closed
                // and the error is rethrown to the caller.
                byte[] buf = new byte[4096];
                while (true) {
                    int count = in.read(buf);
                    if (count == -1) {
                        break;
                    }
                    outputStream.write(buf, 0, count);
                }
                outputStream.flush();
            } catch (Throwable th) {
                if (in != null) {
                    in.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                throw th;
            }
            // Reached only when the loop finished, so both streams are non-null here.
            in.close();
            outputStream.close();
        } else {
            FileChannel inputChannel = new FileInputStream(resolvedPath).getChannel();
            FileChannel outputChannel = null;
            try {
                outputChannel = new FileOutputStream(dest).getChannel();
                outputChannel.transferFrom(inputChannel, 0L, inputChannel.size());
            } finally {
                inputChannel.close();
                if (outputChannel != null) {
                    outputChannel.close();
                }
            }
        }
    }

    public static void copyFileByPath(String source, String destination) throws IOException {
        // Thin path-based wrapper. IOExceptions reach the caller unchanged.
        File src = new File(source);
        File dest = new File(destination);
        copyFile(src, dest);
    }

    public static Uri saveToMediaStore(String mediaCacheKey, File file, boolean removeSource, boolean isVideo) {
        // A date-taken value of 0 makes insertMediaFile use the file's own lastModified and leave
        // datetaken unset.
        return insertMediaFile(mediaCacheKey, file, removeSource, isVideo, 0L);
    }

    // Copies the file into MediaStore; the new row is deleted again when the copy does not complete.
    public static Uri insertMediaFile(String mediaCacheKey, File file, boolean removeSource, boolean isVideo, long dateTakenMillis) {
        // Missing or empty files are rejected before any MediaStore row is created.
        if (!isNonEmptyFile(file)) {
            return null;
        }
        // An explicit date-taken time wins over the file timestamp when positive.
        long lastModified = dateTakenMillis > 0 ? dateTakenMillis : file.lastModified();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", file.getName());
        String mimeType = isVideo ? "video/mp4" : getMimeType(file.getName());
        // Images with no MIME type known from their extension, or the nonstandard "image/jpg", are
        // stored as "image/jpeg". "photo.png" keeps the type looked up for it, while a name with
        // no extension becomes image/jpeg. Videos are always "video/mp4".
        if (!isVideo && (TextUtils.isEmpty(mimeType) || "image/jpg".equalsIgnoreCase(mimeType))) {
            mimeType = "image/jpeg";
        }
        contentValues.put("mime_type", mimeType);
        // MediaStore keeps date_modified in seconds, so 5,250 ms is stored as 5. datetaken stays
        // in milliseconds.
        contentValues.put("date_modified", Long.valueOf(lastModified / 1000));
        if (dateTakenMillis > 0) {
            contentValues.put("datetaken", Long.valueOf(dateTakenMillis));
        }
        // relative_path and is_pending are columns from API 29 on. A pending row is hidden from
        // other apps until the flag is cleared after the copy.
        if (Build.VERSION.SDK_INT >= 29) {
            contentValues.put("relative_path", getRelativeGalleryPath(mediaCacheKey));
            contentValues.put("is_pending", 1);
        }
        ContentResolver resolver = SolteFenApplication.getInstance2().getContentResolver();
        Uri uri;
        if (Build.VERSION.SDK_INT >= 29) {
            if (isVideo) {
                // On API 29+ the row goes to the primary external volume by name. Older releases
                // use the legacy external content URIs.
                uri = MediaStore.Video.Media.getContentUri("external_primary");
            } else {
                uri = MediaStore.Images.Media.getContentUri("external_primary");
            }
        } else if (isVideo) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        Uri mediaUri;
        try {
            // If the insert throws, no row exists yet, so the method returns without cleanup.
            mediaUri = resolver.insert(uri, contentValues);
        } catch (Throwable e) {
            Logger2.logError("FileUtils", "copyMediaFileInQ insert failed: " + e.getClass().getSimpleName() + ":" + e.getMessage());
            return null;
        }
        if (mediaUri == null) {
            return null;
        }
        boolean inserted = false;
        // Both streams close automatically. A return inside this block still runs the finally,
        // which deletes the row because inserted is still false.
        try (InputStream inputStream = new FileInputStream(file);
             OutputStream outputStream = resolver.openOutputStream(mediaUri)) {
            if (outputStream == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                // A read of 0 or less ends the copy.
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            // Clears the pending flag and restates the timestamps. If no row is updated, the
            // method returns null and the finally removes the row.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues updateValues = new ContentValues();
                updateValues.put("is_pending", 0);
                updateValues.put("date_modified", Long.valueOf(file.lastModified() / 1000));
                updateValues.put("date_modified", Long.valueOf(lastModified / 1000));
                if (dateTakenMillis > 0) {
                    updateValues.put("datetaken", Long.valueOf(dateTakenMillis));
                }
                if (resolver.update(mediaUri, updateValues, null, null) <= 0) {
                    return null;
                }
            }
            // Set only after the copy and any update succeed. It decides whether the finally
            // deletes the row or keeps it.
            inserted = true;
            return mediaUri;
        } catch (Throwable e) {
            Logger2.logError("FileUtils", "copyMediaFileInQ copy failed: " + e.getClass().getSimpleName() + ":" + e.getMessage());
        } finally {
            if (!inserted) {
                try {
                    // Deleting the incomplete row stops an empty or partial entry from staying in
                    // the gallery. Errors from the delete are ignored.
                    resolver.delete(mediaUri, null, null);
                } catch (Throwable ignored) {
                }
            } else {
                // On success the cached copy named by joinPath gets the chosen timestamp. The
                // source is deleted only when removeSource is set, and only after the MediaStore
                // copy is done.
                new File(joinPath(mediaCacheKey, file.getName())).setLastModified(lastModified);
                if (removeSource) {
                    file.delete();
                }
            }
        }
        return null;
    }

    public static boolean deletePath(String path) {
        // Null or empty paths give false without touching the disk.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return deleteRecursively(file);
    }

    public static boolean deleteRecursively(File filePath) {
        // For a plain file there is nothing to clear, so only delete runs. For a directory, the
        // return value reflects only whether the now-emptied directory itself could be removed.
        clearDirectory(filePath);
        return filePath.delete();
    }

    public static boolean downloadFile(String url, String target) {
        return downloadFile(url, target, null);
    }

    public static boolean downloadFile(String url, String target, ProgressListener listener) {
        File dest = new File(target);
        if (!dest.getParentFile().exists()) {
            dest.mkdirs();
        }
        // Data goes into "<target>.tmp" first, so target is replaced only after the whole body has
        // been read.
        String targetTmp = target + ".tmp";
        int contentLength = -1;
        URLConnection con = null;
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        try {
            URL fileUrl = new URL(url);
            con = fileUrl.openConnection();
            // getContentLength returns -1 when the server sends no length. Percentages then stay
            // at 0 during the download.
            contentLength = con.getContentLength();
            inputStream = con.getInputStream();
            byte[] buf = new byte[10240];
            fileOutputStream = new FileOutputStream(targetTmp);
            if (listener != null) {
                listener.onProgress(0, 0L, contentLength);
            }
            long progress = 0;
            while (true) {
                int res = inputStream.read(buf);
                if (res == -1) {
                    break;
                }
                fileOutputStream.write(buf, 0, res);
                progress += res;
                if (listener != null) {
                    // For example, 5,000 of 20,000 bytes gives 25. The value is capped at 99 so
                    // that only the final callback reports 100.
                    int value = contentLength > 0 ? (int) ((progress * 100) / contentLength) : 0;
                    if (value >= 100) {
                        value = 99;
                    }
                    listener.onProgress(value, progress, contentLength);
                }
            }
            File newFile = new File(targetTmp);
            if (newFile.exists()) {
                // Any old target is removed first so the rename can take its place.
                if (dest.exists()) {
                    dest.delete();
                }
                newFile.renameTo(dest);
            }
            if (listener != null) {
                // The final report passes contentLength as both current and total, so it reads -1
                // when the length was unknown.
                listener.onProgress(100, contentLength, contentLength);
            }
        } catch (Throwable th) {
            try {
                if (listener != null) {
                    // Progress -1 with -1 byte counts tells the listener the download failed. The
                    // streams are still closed in the finally and false is returned.
                    listener.onProgress(-1, -1L, -1L);
                }
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return false;
        }
        // On success the streams are closed only here, after the rename above.
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns the empty string for null or empty input, and when no extension is found.
     */
    public static String getFileExtension(String path) {
        String extension = "";
        if (!TextUtils.isEmpty(path)) {
            String name = path;
            int hashIndex = name.lastIndexOf('#');
            // Strips a fragment and then a query. Because the index must be above 0, a '#' or '?'
            // at the very start is left in place.
            if (hashIndex > 0) {
                name = name.substring(0, hashIndex);
            }
            int queryIndex = name.lastIndexOf('?');
            if (queryIndex > 0) {
                name = name.substring(0, queryIndex);
            }
            int slashIndex = name.lastIndexOf(47);
            if (slashIndex >= 0) {
                name = name.substring(slashIndex + 1);
            }
            if (!TextUtils.isEmpty(name)) {
                int dot = name.lastIndexOf(46);
                if (dot >= 0) {
                    extension = name.substring(dot + 1);
                }
            }
        }
        return extension;
    }

    // Copies a content or media-store file into a local file when it cannot be read directly.
    public static File resolveToFile(String mediaPath) {
        if (TextUtils.isEmpty(mediaPath)) {
            return null;
        }
        // Any path containing the app's package name is treated as app-owned and returned as a
        // File without checking that it exists.
        if (mediaPath.contains(SolteFenApplication.getInstance2().getPackageName())) {
            return new File(mediaPath);
        }
        if (!DensityUtils.isAndroid9OrLater() && mediaPath.startsWith("file://")) {
            URI uri = URI.create(mediaPath);
            return new File(uri);
        }
        String localPath = toLocalPath(mediaPath);
        // A non-empty copy from an earlier call already at the local path is reused, and no data
        // is copied again.
        if (isValidMediaFile(localPath)) {
            return new File(localPath);
        }
        OutputStream outStream = null;
        InputStream inputStream = null;
        try {
            // A result other than 0 (PERMISSION_GRANTED) ends the copy attempt with null.
            if (ContextCompat.checkSelfPermission(SolteFenApplication.getInstance2(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                return null;
            }
            // Plain paths are mapped to their MediaStore URI by BitmapHelper2. If no URI is found,
            // the result is null.
            Uri mediaUri = mediaPath.startsWith("content://") ? Uri.parse(mediaPath) : BitmapHelper2.getMediaUri(mediaPath);
            if (mediaUri == null) {
                return null;
            }
            inputStream = SolteFenApplication.getInstance2().getContentResolver().openInputStream(mediaUri);
            File file = new File(localPath);
            // An existing file here failed the validity check above, for example because it was
            // empty, so it is removed before being rewritten. Otherwise the parent directories are
            // created.
            if (file.exists()) {
                file.delete();
            } else if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            outStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                outStream.write(buffer, 0, count);
            }
            outStream.flush();
            return file;
        } catch (Throwable th) {
            // Any failure, including a missing permission path or a failed open, is logged and
            // gives null. The finally closes both streams either way.
            Logger2.logInfo("ERR:" + th);
            return null;
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    public static File getCacheSubDir(Context context, String dir) {
        // Uses the same fallback order as getCacheDirectory. It returns null only when that gives
        // null, and the mkdirs result is ignored.
        File cacheDir = getCacheDirectory(context);
        if (cacheDir == null) {
            return null;
        }
        File subDir = new File(cacheDir, dir);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir;
    }

    public static String resolveContentUri(String mediaPath) {
        String path = mediaPath;
        // Null and non-content values are returned as given. Content URIs that cannot be mapped
        // give null.
        if (mediaPath != null && mediaPath.startsWith("content://")) {
            return getPathFromUri(SolteFenApplication.getInstance2(), Uri.parse(mediaPath));
        }
        return path;
    }

    public static String getDcimAppDir() {
        File dirFile;
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Both branches create DCIM/<app name>/. mkdirs also creates DCIM when it is missing. The
        // raw app name is used without sanitizing.
        if (dcimDir.exists()) {
            dirFile = new File(dcimDir, Global.getStringResource(R.string.app_name) + "/");
            dirFile.mkdirs();
        } else {
            dirFile = new File(dcimDir, Global.getStringResource(R.string.app_name) + "/");
            dirFile.mkdirs();
        }
        return dirFile.getAbsolutePath();
    }

    public static String getPathFromUri(Context context, Uri u) {
        File f;
        String scheme = u.getScheme();
        String authority = u.getAuthority();
        String path = u.getPath();
        String[] filePrefixs = {"/external/", "/external_path/"};
        if (path != null) {
            for (String filePrefix : filePrefixs) {
                // For example, a path "/external_path/DCIM/a.jpg" maps to <external
                // storage>/DCIM/a.jpg. It is accepted only if childOf keeps it inside the root and
                // the file exists.
                if (path.startsWith(filePrefix) && (f = childOf(Environment.getExternalStorageDirectory().getAbsolutePath(), path.replace(filePrefix, "/"))) != null && f.exists()) {
                    Log.d("UriUtils", u.toString() + " -> " + filePrefix);
                    return f.getAbsolutePath();
                }
            }
            // The other prefixes map onto the app's internal files, internal cache, external files
            // and external cache roots. Each is subject to the same containment and existence
            // checks.
            if (path.startsWith("/files_path/")) {
                f = childOf(context.getFilesDir().getAbsolutePath(), path.replace("/files_path/", "/"));
            } else if (path.startsWith("/cache_path/")) {
                f = childOf(context.getCacheDir().getAbsolutePath(), path.replace("/cache_path/", "/"));
            } else if (path.startsWith("/external_files_path/")) {
                f = childOf(context.getExternalFilesDir(null).getAbsolutePath(), path.replace("/external_files_path/", "/"));
            } else if (path.startsWith("/external_cache_path/")) {
                f = childOf(getCacheDirPath(context), path.replace("/external_cache_path/", "/"));
            } else {
                f = null;
            }
            if (f != null && f.exists()) {
                Log.d("UriUtils", u.toString() + " -> " + path);
                return f.getAbsolutePath();
            }
        }
        if ("file".equals(scheme)) {
            if (path == null) {
                Log.d("UriUtils", u.toString() + " parse failed. -> 0");
                return null;
            }
            File file = new File(path);
            return file.getAbsolutePath();
        } else if (DocumentsContract.isDocumentUri(context, u)) {
            if ("com.android.externalstorage.documents".equals(authority)) {
                // External-storage document IDs have the form "<volume>:<relative path>". The
                // "primary" volume maps onto the external storage directory.
                String[] split = DocumentsContract.getDocumentId(u).split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + split[1]);
                    return file.getAbsolutePath();
                }
                // Other volumes are matched by UUID. Only mounted or read-only mounted volumes are
                // checked, skipping the primary emulated one, and the first UUID equal to the
                // volume part wins.
                StorageManager storageManager = (StorageManager) SolteFenApplication.getInstance2().getSystemService("storage");
                try {
                    // Volume lookup goes through hidden StorageVolume methods.
                    Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                    Method getVolumeList = storageManager.getClass().getMethod("getVolumeList", new Class[0]);
                    Method getUuid = storageVolumeClazz.getMethod("getUuid", new Class[0]);
                    Method getState = storageVolumeClazz.getMethod("getState", new Class[0]);
                    Method getPath = storageVolumeClazz.getMethod("getPath", new Class[0]);
                    Method isPrimary = storageVolumeClazz.getMethod("isPrimary", new Class[0]);
                    Method isEmulated = storageVolumeClazz.getMethod("isEmulated", new Class[0]);
                    Object result = getVolumeList.invoke(storageManager, new Object[0]);
                    int length = Array.getLength(result);
                    for (int i = 0; i < length; i++) {
                        Object storageVolumeElement = Array.get(result, i);
                        if (("mounted".equals(getState.invoke(storageVolumeElement, new Object[0])) || "mounted_ro".equals(getState.invoke(storageVolumeElement, new Object[0]))) && (!((Boolean) isPrimary.invoke(storageVolumeElement, new Object[0])).booleanValue() || !((Boolean) isEmulated.invoke(storageVolumeElement, new Object[0])).booleanValue())) {
                            String uuid = (String) getUuid.invoke(storageVolumeElement, new Object[0]);
                            if (uuid != null && uuid.equals(type)) {
                                File file = new File(getPath.invoke(storageVolumeElement, new Object[0]) + "/" + split[1]);
                                return file.getAbsolutePath();
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.d("UriUtils", u.toString() + " parse failed. " + ex.toString() + " -> 1_0");
                }
                // Reached when no volume matched or the reflection failed. The result is null in
                // both cases.
                Log.d("UriUtils", u.toString() + " parse failed. -> 1_0");
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                String documentId = DocumentsContract.getDocumentId(u);
                if (TextUtils.isEmpty(documentId)) {
                    Log.d("UriUtils", u.toString() + " parse failed(id is null). -> 1_1");
                    return null;
                }
                // A "raw:" ID already holds a filesystem path. An "msf:" ID keeps only the part
                // after the colon, which must then parse as a number or null is returned.
                if (documentId.startsWith("raw:")) {
                    File file = new File(documentId.substring(4));
                    return file.getAbsolutePath();
                }
                if (documentId.startsWith("msf:")) {
                    documentId = documentId.split(":")[1];
                }
                long id = 0;
                try {
                    id = Long.parseLong(documentId);
                } catch (Exception e) {
                    return null;
                }
                // The three download tables are tried in order. The first non-null _data value
                // wins, and exceptions from each attempt are ignored.
                String[] contentUriPrefixesToTry = {"content://downloads/public_downloads", "content://downloads/all_downloads", "content://downloads/my_downloads"};
                for (String contentUriPrefix : contentUriPrefixesToTry) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), id);
                    try {
                        String dataPath = getDataPath(contentUri, "1_1");
                        if (dataPath != null) {
                            return dataPath;
                        }
                    } catch (Exception e) {
                    }
                }
                Log.d("UriUtils", u.toString() + " parse failed. -> 1_1");
                return null;
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media document IDs look like "image:42". The type picks the MediaStore table,
                // and the number is matched against _id.
                String[] mediaIdParts = DocumentsContract.getDocumentId(u).split(":");
                String type = mediaIdParts[0];
                Uri mediaContentUri;
                if ("image".equals(type)) {
                    mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    Log.d("UriUtils", u.toString() + " parse failed. -> 1_2");
                    return null;
                }
                return queryDataColumn(mediaContentUri, "_id=?", new String[]{mediaIdParts[1]}, "1_2");
            } else if ("content".equals(scheme)) {
                // Other document authorities with a content scheme fall back to the generic _data
                // query.
                return getDataPath(u, "1_3");
            } else {
                Log.d("UriUtils", u.toString() + " parse failed. -> 1_4");
                return null;
            }
        } else if ("content".equals(scheme)) {
            // Non-document content URIs are resolved through their _data column. The tag only
            // marks the log lines.
            return getDataPath(u, "2");
        } else {
            Log.d("UriUtils", u.toString() + " parse failed. -> 3");
            return null;
        }
    }

    private static File childOf(String basePath, String relative) {
        // Returns the file only when its canonical path is the base itself or lies under it. Base
        // "/data/files" with "/../x" resolves outside and gives null.
        File file = new File(basePath + relative);
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator stops a sibling such as "/data/files2" from passing as inside
            // "/data/files".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            if (target.equals(base) || target.startsWith(prefix)) {
                return file;
            }
        } catch (IOException e) {
            Log.d("UriUtils", "canonical path failed: " + e);
        }
        return null;
    }

    public static long getDateTaken(Uri uri) {
        ContentResolver contentResolver = SolteFenApplication.getInstance2().getContentResolver();
        // Reads datetaken from the first row. It returns -1 for a null cursor, an empty result, or
        // any Throwable while reading, such as a missing column.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    long dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
                    cursor.close();
                    return dateTaken;
                }
            } catch (Throwable e) {
                cursor.close();
                return -1L;
            }
        }
        if (cursor == null) {
            return -1L;
        }
        cursor.close();
        return -1L;
    }

    public static Uri getShareUri(String filepath) {
        return DensityUtils.useDisplaySize() ? FileProvider.getUriForFile(SolteFenApplication.getInstance2(), "com.seltanex.soltefen.provider", new File(filepath)) : Uri.fromFile(new File(filepath));
    }

    public static String toUploadPath(String mediaPath) {
        Uri contentUri;
        // Empty paths, app-owned paths and content URIs pass through unchanged.
        if (TextUtils.isEmpty(mediaPath) || mediaPath.contains(SolteFenApplication.getInstance2().getPackageName()) || mediaPath.startsWith("content://")) {
            return mediaPath;
        }
        // Only on Android 10+ is a plain path swapped for its MediaStore content URI. If no URI is
        // found, the path stays as it was.
        if (DensityUtils.isAndroid10OrLater() && (contentUri = BitmapHelper2.getMediaUri(mediaPath)) != null) {
            mediaPath = contentUri.toString();
        }
        return mediaPath;
    }

    public static String getMimeType(String fileName) {
        String extension = getFileExtension(fileName);
        // An extension of "quicktime" is looked up as mp4, so such files get the mp4 MIME type.
        if ("quicktime".equalsIgnoreCase(extension)) {
            extension = "mp4";
        }
        String mimeType = null;
        if (!TextUtils.isEmpty(extension)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        // An unknown or missing extension gives the empty string, never null. insertMediaFile
        // relies on this to fall back to image/jpeg.
        if (mimeType == null) {
            return "";
        }
        return mimeType;
    }

    public static String getDataPath(Uri uri, String typeTask) {
        // Queries the URI's own _data column without a selection. typeTask only labels the log
        // lines.
        return queryDataColumn(uri, null, null, typeTask);
    }

    public static String queryDataColumn(Uri uri, String selection, String[] selectionArgs, String typeTask) {
        String columnData;
        try {
            // These three provider authorities are resolved by rewriting the URI path instead of
            // querying. If the relevant path part is empty, the normal query below runs.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                if (!TextUtils.isEmpty(uri.getLastPathSegment())) {
                    return new File(uri.getLastPathSegment()).toString();
                }
            } else if ("com.tencent.mtt.fileprovider".equals(uri.getAuthority())) {
                String uriPath = uri.getPath();
                if (!TextUtils.isEmpty(uriPath)) {
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    // A fixed-length prefix of the URI path is dropped, and the rest is resolved
                    // under external storage.
                    return new File(externalStorageDirectory, uriPath.substring(10)).toString();
                }
            } else if ("com.huawei.hidisk.fileprovider".equals(uri.getAuthority())) {
                String hidiskPath = uri.getPath();
                if (!TextUtils.isEmpty(hidiskPath)) {
                    // Removing "/root" from the path gives the filesystem path.
                    return new File(hidiskPath.replace("/root", "")).toString();
                }
            }
            // selection and selectionArgs are passed through unchanged. getPathFromUri uses them
            // to pick a media row by _id.
            Cursor cursor = SolteFenApplication.getInstance2().getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor == null) {
                Log.d("UriUtils", uri.toString() + " parse failed(cursor is null). -> " + typeTask);
                return null;
            }
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("_data");
                    if (columnIndex > -1) {
                        // A null column value makes new File throw. The catch below turns that
                        // into null.
                        columnData = new File(cursor.getString(columnIndex)).toString();
                    } else {
                        Log.d("UriUtils", uri.toString() + " parse failed(columnIndex: " + columnIndex + " is wrong). -> " + typeTask);
                        return null;
                    }
                } else {
                    Log.d("UriUtils", uri.toString() + " parse failed(moveToFirst return false). -> " + typeTask);
                    return null;
                }
            } catch (Exception e) {
                Log.d("UriUtils", uri.toString() + " parse failed. -> " + typeTask);
                return null;
            } finally {
                // The cursor is closed on every path once the query has returned one.
                cursor.close();
            }
            return columnData;
        } catch (Throwable e) {
            Logger2.logInfo("getPathFromUri Exception Error:" + e.getMessage());
            return null;
        }
    }

    public static File getCacheDirectory(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Prefers a writable external cache directory. An exception or a read-only directory
            // falls through to internal storage.
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.canWrite()) {
                return externalCacheDir;
            }
        } catch (Exception e) {
            Logger2.logError("FileUtils", "Error getting external cache dir: " + e.getMessage());
        }
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            return cacheDir;
        }
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            // The last fallback is a "cache" folder beside the files directory. It is returned
            // without being created.
            return new File(filesDir.getParent(), "cache");
        }
        return null;
    }

    public static String getCacheDirPath(Context context) {
        File cacheDir = getCacheDirectory(context);
        // Returns "" when no cache directory can be found, so childOf then works relative to an
        // empty base.
        return cacheDir != null ? cacheDir.getAbsolutePath() : "";
    }

    public static String newTimeStampName(String nameBody, boolean isVideo, String type) {
        // The current millisecond time is appended to nameBody, so "clip" becomes "clip_<millis>".
        String tmpName = nameBody + "_" + System.currentTimeMillis();
        String fileName = null;
        if (isVideo) {
            if (DensityUtils.isAndroid10OrLater()) {
                // On Android 10+ names go under CacheManager's download path; otherwise under its
                // default cache path. Videos always get an "mp4" extension.
                fileName = CacheManager.getDownloadFilePath(String.format("%s.", tmpName)) + "mp4";
            } else {
                fileName = CacheManager.getDefaultCachePath(String.format("%s.", tmpName)) + "mp4";
            }
        } else {
            // The extension is whatever follows the first slash in the type string from
            // MimeType.fileToType. A value with no slash gives "jpeg".
            String[] split = MimeType.fileToType(type).split("/");
            if (DensityUtils.isAndroid10OrLater()) {
                fileName = CacheManager.getDownloadFilePath(String.format("%s.", tmpName)) + (split.length > 1 ? split[1] : "jpeg");
            } else {
                fileName = CacheManager.getDefaultCachePath(String.format("%s.", tmpName)) + (split.length > 1 ? split[1] : "jpeg");
            }
        }
        return fileName;
    }

    /**
     * progress is a percentage from 0 to 100, or -1 on failure. current and total are byte counts,
     * and total is -1 when the length is unknown.
     */
    public interface ProgressListener {
        void onProgress(int progress, long current, long total);
    }
}
