package velvenor.freedom.os.io;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ImageHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Static file helpers used all over the app: whether a local file (or a content:// uri) is there,
 * MIME types, copies, downloads over HTTP with progress, and the Android 10 (scoped storage)
 * path conversions between file paths and MediaStore content uris. Methods that touch the network
 * or large files block, so callers run them off the main thread.
 */
public class FileUtils {
    private static final String TAG = LogHelper.makeLogTag(FileUtils.class);
    private static final String CONTENT_PREFIX = "content://";
    private static final String PROVIDER_AUTHORITY = "com.seltanex.soltefen.provider";
    private static final int BUFFER_SIZE = 8 * 1024;

    private static OkHttpClient sDownloadClient;

    /**
     * Progress of {@link #downloadFile(String, String, DownloadProgressListener)}: the percentage
     * done (0-100), the bytes received so far and the total length (-1 when the server gives none).
     */
    public interface DownloadProgressListener {
        void onProgress(int progress, long downloadLength, long totalLength);
    }

    private static Context context() {
        return Global.getContext();
    }

    private static boolean isContentUri(String path) {
        return path != null && path.startsWith(CONTENT_PREFIX);
    }

    /**
     * True when the path names a non-empty local file, or a content uri that can be opened. An
     * empty file counts as missing, like {@link IOHelper#isFileExists(String)}.
     */
    public static boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (isContentUri(path)) {
            ParcelFileDescriptor pfd = null;
            try {
                pfd = context().getContentResolver().openFileDescriptor(Uri.parse(path), "r");
                return pfd != null;
            } catch (Exception e) {
                return false;
            } finally {
                closeQuietly(pfd);
            }
        }
        File file = new File(path);
        return file.exists() && file.isFile() && file.length() > 0;
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists() && file.isFile() && file.length() > 0;
    }

    /**
     * The MIME type from the extension of a path or url ("image/gif", "video/mp4"...); for a
     * content uri the resolver's type; for a local image without a known extension the type read
     * from its header. Null when nothing is known.
     */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (isContentUri(path)) {
            try {
                return context().getContentResolver().getType(Uri.parse(path));
            } catch (Exception e) {
                return null;
            }
        }
        String ext = getExtension(path);
        if (!TextUtils.isEmpty(ext)) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (type != null) {
                return type;
            }
        }
        File file = new File(path);
        if (file.isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            return options.outMimeType;
        }
        return null;
    }

    private static String getExtension(String path) {
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int fragment = name.indexOf('#');
        if (fragment >= 0) {
            name = name.substring(0, fragment);
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        if (dot <= slash || dot == name.length() - 1) {
            return null;
        }
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * Downloads url to the file target; true once the whole body is saved. The body goes to a
     * ".tmp" file first, so a broken download never leaves a half file under the target name.
     */
    public static boolean downloadFile(String url, String target) {
        return downloadFile(url, target, null);
    }

    public static boolean downloadFile(String url, String target, DownloadProgressListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
            return false;
        }
        File targetFile = new File(target);
        File parent = targetFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tmpFile = new File(target + ".tmp");
        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            response = downloadClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                LogHelper.e(TAG, "download failed: " + response.code() + " " + url);
                return false;
            }
            long total = body.contentLength();
            in = body.byteStream();
            out = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            long done = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (listener != null && total > 0) {
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress && progress < 100) {
                        lastProgress = progress;
                        listener.onProgress(progress, done, total);
                    }
                }
            }
            out.flush();
            out.close();
            out = null;
            if (targetFile.exists()) {
                targetFile.delete();
            }
            if (!tmpFile.renameTo(targetFile)) {
                copyFile(tmpFile, targetFile);
                tmpFile.delete();
            }
            if (listener != null) {
                listener.onProgress(100, done, total);
            }
            return true;
        } catch (Exception e) {
            LogHelper.e(TAG, "download failed: " + url + " " + e);
            tmpFile.delete();
            return false;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (response != null) {
                response.close();
            }
        }
    }

    private static synchronized OkHttpClient downloadClient() {
        if (sDownloadClient == null) {
            sDownloadClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sDownloadClient;
    }

    /** Copies src to dest, creating dest's folder; src may be a file path or a content uri. */
    public static void copyFile(String src, String dest) throws IOException {
        copyFile(src, new File(dest));
    }

    public static void copyFile(String src, File dest) throws IOException {
        if (TextUtils.isEmpty(src)) {
            throw new FileNotFoundException("no source");
        }
        InputStream in;
        if (isContentUri(src)) {
            in = context().getContentResolver().openInputStream(Uri.parse(src));
            if (in == null) {
                throw new FileNotFoundException(src);
            }
        } else {
            in = new FileInputStream(src);
        }
        writeStream(in, dest);
    }

    public static void copyFile(File src, File dest) throws IOException {
        writeStream(new FileInputStream(src), dest);
    }

    /** Writes the stream to dest and closes it. */
    private static void writeStream(InputStream in, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * Saves a stream as dir/fileName and returns the file's path, or null when it cannot be
     * written. The stream is left for the caller to close.
     */
    public static String saveFile(InputStream inputStream, String dir, String fileName) {
        if (inputStream == null || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogHelper.e(TAG, "saveFile failed: " + e);
            file.delete();
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /** Writes content to path in UTF-8, replacing what was there; false when it cannot. */
    public static boolean saveStringToFile(String path, String content) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            LogHelper.e(TAG, "saveStringToFile failed: " + e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** The whole file (or content uri) as bytes. */
    public static byte[] fileToByte(String path) throws IOException {
        InputStream in;
        if (isContentUri(path)) {
            in = context().getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new FileNotFoundException(path);
            }
        } else {
            in = new FileInputStream(path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            closeQuietly(in);
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            return deleteDirectory(file);
        }
        return file.delete();
    }

    /** Deletes the folder and everything under it; a plain file is just deleted. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * A uri other apps can read the file through: the app's FileProvider from Android 7 on, a
     * file:// uri before. A content uri is returned as it is.
     */
    public static Uri getFileUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (isContentUri(path)) {
            return Uri.parse(path);
        }
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context(), PROVIDER_AUTHORITY, file);
            } catch (IllegalArgumentException e) {
                // a file outside the provider's paths: fall back to a plain file uri
                LogHelper.e(TAG, "getFileUri: " + e.getMessage());
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * On Android 10 and later a content uri is turned into the file path the MediaStore keeps for
     * it, when there is one; any other path comes back as it is.
     */
    public static String getDirectFilePathWithQ(String path) {
        if (!isContentUri(path)) {
            return path;
        }
        String data = queryDataColumn(Uri.parse(path));
        return TextUtils.isEmpty(data) ? path : data;
    }

    private static String queryDataColumn(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index > -1) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogHelper.e(TAG, "query data column failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The form of a local media path this app can read: on Android 10 and later a file outside
     * the app's own folders that can't be read directly is given as its MediaStore content uri;
     * otherwise (and when the MediaStore doesn't know it) the path itself.
     */
    public static String getFitFilePath(String path) {
        if (TextUtils.isEmpty(path) || isContentUri(path)) {
            return path;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = new File(path);
            if (!file.canRead()) {
                Uri uri = ImageHelper.getUriByFilePath(path);
                if (uri != null) {
                    return uri.toString();
                }
            }
        }
        return path;
    }

    /**
     * The readable file behind a gallery path on Android 10 and later. A content uri, or a path
     * the app may not read directly, is copied into the upload temp folder and that copy is
     * returned. Throws when the media can't be reached at all.
     */
    public static File getAndroidQMediaFileByOriginalFilePath(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new FileNotFoundException("no path");
        }
        if (!isContentUri(path)) {
            File file = new File(path);
            if (file.canRead() && file.length() > 0) {
                return file;
            }
        }
        String fitPath = isContentUri(path) ? path : getFitFilePath(path);
        if (!isContentUri(fitPath)) {
            throw new FileNotFoundException(path);
        }
        String name = new File(getDirectFilePathWithQ(fitPath)).getName();
        if (TextUtils.isEmpty(name) || isContentUri(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File copy = new File(IOHelper.getTmpFilePath(System.currentTimeMillis() + "_" + name));
        copyFile(fitPath, copy);
        if (copy.length() == 0) {
            copy.delete();
            throw new FileNotFoundException(path);
        }
        return copy;
    }

    /**
     * The photo's EXIF rotation in degrees (0, 90, 180 or 270), or null when the file has no
     * readable EXIF.
     */
    public static Integer getPhotoExifOrientation(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The folder the system camera saves photos in: DCIM/Camera on the shared storage. */
    public static String getSystemCameraTakePhotoFilePath() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(dcim, "Camera").getAbsolutePath();
    }

    /**
     * A new path (without extension) for a file the app makes to send out, in the app's
     * "outgoing" folder, named by the current time; the caller appends the extension.
     */
    public static String newOutgoingFilePath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "outgoing");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, name).getAbsolutePath();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
