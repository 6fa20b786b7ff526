/*
 * Decodes an image at a path into a Bitmap, optionally downsampled. When
 * AndroidVersion.isPieOrAbove() holds, resolveContentUri first maps a filesystem path to a
 * MediaStore content URI, and the bytes are read through the application's ContentResolver.
 * Otherwise BitmapFactory.decodeFile reads the path directly. Failures end in a null result rather
 * than an exception.
 */
package app.media.url;

import android.Manifest;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.soltefen.th_base.app.THBaseApplication;

import java.io.File;
import java.io.InputStream;

public abstract class BitmapLoader {

    public static Bitmap loadSampledBitmap(int inSampleSize, String scikey) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Zero or below keeps BitmapFactory's default of 1. A value of 4 decodes at a quarter of
        // the width and height, about 1/16 of the pixels.
        if (inSampleSize > 0) {
            options.inSampleSize = inSampleSize;
        }

        Bitmap scaleBitmap = null;
        if (AndroidVersion.isPieOrAbove()) {
            InputStream inputStream = null;
            String contentPath = resolveContentUri(scikey);
            try {
                if (contentPath != null && contentPath.startsWith("/")) {
                    contentPath = "file://" + contentPath;
                }
                Uri contentUri = Uri.parse(contentPath);

                inputStream = THBaseApplication.Companion.getInstance().getContentResolver().openInputStream(contentUri);
                scaleBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } else {
            scaleBitmap = BitmapFactory.decodeFile(scikey, options);
        }

        return scaleBitmap;
    }

    public static Bitmap loadBitmap(String scikey) {
        return loadSampledBitmap(0, scikey);
    }

    /**
     * Null or empty input, strings starting with 'content' and paths containing the app's package
     * name come back unchanged. A file that does not exist gives null. An existing file is looked
     * up in the MediaStore Files table by its DATA column.
     */
    public static String resolveContentUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (path.startsWith("content")) {
            return path;
        }
        if (path.contains(THBaseApplication.Companion.getInstance().getPackageName())) {
            return path;
        }

        if (!new File(path).exists()) {
            return null;
        }

        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE};
        String imagePath = path;
        String selection = MediaStore.Files.FileColumns.DATA + " = ?";
        String[] selectionArgs = {imagePath};
        //查询我们需要的数据
        if (ContextCompat.checkSelfPermission(THBaseApplication.Companion.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
            Uri uri = null;
            Cursor cursor = null;
            try {
                // This runs only when READ_EXTERNAL_STORAGE is granted. Without the permission,
                // with no matching row, or on any error, the method returns null.
                cursor = THBaseApplication.Companion.getInstance().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    long id = cursor.getLong(0);
                    // The first row's MIME type picks the collection: video and audio get their
                    // own tables, and anything else gets an Images URI. For example, id 42 with
                    // image/png gives .../images/media/42.
                    if (cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)).startsWith("video")) {
                        uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
                    } else if (cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)).startsWith("audio")) {
                        uri = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri("external"), id);
                    } else {
                        uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                    }

                    if (uri != null) {
                        return uri.toString();
                    }
                }
            } catch (Throwable t) {
                Log.e("H4c", "ERR:" + t);
            } finally {
                if(cursor != null)
                    cursor.close();
            }
        }
        return null;
    }

}
