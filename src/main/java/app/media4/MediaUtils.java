package app.media4;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.views.diary.model.BigCircleImage;
import com.soltefen.th_base.media.videos.VideoInfoBean;
import com.soltefen.th_base.media.videos.VideoInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import app.storage.CacheManager;
import storage.MediaFileChecker;

/**
 * Helpers for pictures and videos that come from the camera, the system picker or a share
 * intent: turning their Uris into local file paths, compressing pictures into temporary JPEG
 * files, finding a video's MediaStore Uri, and remembering the file the camera app was asked to
 * write to.
 */
public final class MediaUtils {

    /** Long side, in pixels, that compressed pictures are scaled down to. */
    private static final int COMPRESS_MAX_SIZE = 1920;

    /** File the camera app was last asked to write a photo to. */
    private static volatile String lastTempPicPath;

    private MediaUtils() {
    }

    /** A new, unused path for a temporary JPEG in the app's internal cache. */
    public static String tempImagePath() {
        return CacheManager.getInternalPath("temp_" + UUID.randomUUID() + ".jpg");
    }

    /** Remembers the file a camera intent writes to, read back when its result arrives. */
    public static void setLastTempPicPath(String path) {
        lastTempPicPath = path;
    }

    public static String getLastTempPicPath() {
        return lastTempPicPath;
    }

    /**
     * Local path of the media a picker returned: the intent's data Uri resolved to a file, or
     * else its "output" extra. Null when neither gives one.
     */
    public static String getPathFromIntent(Intent data, Context context) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri != null) {
            String path = getPathFromUri(context, uri);
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        String output = data.getStringExtra("output");
        return TextUtils.isEmpty(output) ? null : output;
    }

    /**
     * Compresses the picture a picker returned into a temporary JPEG and returns its path; null
     * when the picture can't be found or decoded.
     */
    public static String compressIntentImage(Intent data, Context context) {
        String path = getPathFromIntent(data, context);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return compressImageFile(path);
    }

    /**
     * Local path for shared media: a picture is compressed into a temporary JPEG, a video is
     * returned as it is. Null when the Uri can't be read.
     */
    public static String compressUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = getPathFromUri(Global.getContext(), uri);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (MediaFileChecker.isVideoFile(path)) {
            return path;
        }
        String compressed = compressImageFile(path);
        return TextUtils.isEmpty(compressed) ? path : compressed;
    }

    /**
     * Content Uri of the video stored at path in the MediaStore, or null when it isn't there. A
     * path that already is a content Uri is parsed as it is.
     */
    public static Uri getVideoUriFromPath(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + ":")) {
            return Uri.parse(path);
        }
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                return ContentUris.withAppendedId(collection, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Same as {@link #getVideoUriFromPath}. */
    public static Uri getVideoContentUri(Context context, String path) {
        return getVideoUriFromPath(context, path);
    }

    /**
     * Local item for a picked picture or video. A video gets its file in video_local_path with
     * its size and duration (seconds); a picture gets its file in originPath with its size. Null
     * when the Uri can't be resolved to a file.
     */
    public static BigCircleImage buildImageFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = getPathFromUri(Global.getContext(), uri);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BigCircleImage image = new BigCircleImage();
        image.isLocal = true;
        image.takenAt = new File(path).lastModified();
        if (MediaFileChecker.isVideoFile(path)) {
            image.video_local_path = path;
            image.isLocalShortVideo = true;
            VideoInfoBean info = VideoInfoHelper.Companion.getVideoInfo(path);
            if (info != null) {
                int rotation = VideoInfoHelper.Companion.getVideoOrientation(path);
                boolean sideways = rotation == 90 || rotation == 270;
                image.picture_width = sideways ? info.getVideoHeight() : info.getVideoWidth();
                image.picture_height = sideways ? info.getVideoWidth() : info.getVideoHeight();
                image.duration = info.getDurationS();
            }
        } else {
            image.originPath = path;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            image.picture_width = options.outWidth;
            image.picture_height = options.outHeight;
        }
        return image;
    }

    /** Scales the picture at path down and writes it as a temporary JPEG; null on failure. */
    private static String compressImageFile(String path) {
        try {
            Bitmap bitmap = BitmapHelper2.decodeSampledBitmap(path, COMPRESS_MAX_SIZE);
            if (bitmap == null) {
                return null;
            }
            String out = BitmapHelper2.compressBitmapToFile(true, bitmap, tempImagePath());
            bitmap.recycle();
            return out;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * File path behind a Uri: a file Uri's path, a MediaStore row's DATA column, or else a copy
     * of the content in the app's cache. Null when the content can't be read.
     */
    private static String getPathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            // Providers without a DATA column fall through to the copy below.
        }
        return copyToCache(resolver, uri);
    }

    private static String copyToCache(ContentResolver resolver, Uri uri) {
        String type = resolver.getType(uri);
        String suffix = type != null && type.startsWith("video/") ? ".mp4" : ".jpg";
        File out = new File(CacheManager.getInternalPath("shared_" + UUID.randomUUID() + suffix));
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            out.delete();
            return null;
        }
    }
}
