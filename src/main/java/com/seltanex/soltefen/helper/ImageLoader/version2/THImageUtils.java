/*
 * Reads images from a path, either straight through BitmapFactory or, when THDeviceUtils.isUpAsP()
 * is true, through a MediaStore content URI found by getAndroidQPath and opened with the
 * application's ContentResolver. decodeFile returns a full ARGB_8888 bitmap, which can be
 * subsampled, and getBmpJustDecodeBounds returns only the width and height. Both decoders fall
 * back to decoding the raw path whenever the MediaStore lookup yields null. Both also swallow read
 * errors, so a failed read shows up only as a null bitmap or an unset size.
 */
package com.seltanex.soltefen.helper.ImageLoader.version2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.pm.PackageManager;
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

public class THImageUtils {

    /**
     * Turns a file path into a MediaStore content URI string. Input that is empty, already starts
     * with "content", or contains the app's package name is returned unchanged. Null comes back
     * when the file is missing, read permission is not granted, no MediaStore row matches, or the
     * query throws.
     */
    public static String getAndroidQPath(String str) {
        if (TextUtils.isEmpty(str)) return str;
        if (str.startsWith("content")) return str;
        if (str.contains(THBaseApplication.Companion.getInstance().getPackageName())) return str;
        //判断文件存在
        File file = new File(str);
        if (!file.exists()) {
            return null;
        }
        // The lookup matches the exact path against the _data column of the external files table,
        // so a path spelled differently from the stored one finds no row.
        String selection = "_data = ?";
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE};
        String[] selectionArgs = {str};
        if (ContextCompat.checkSelfPermission(THBaseApplication.Companion.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = THBaseApplication.Companion.getInstance().getContentResolver().query(MediaStore.Files.getContentUri("external"), columns,
                    selection, selectionArgs, null);
            if (cursor.getCount() > 0) {
                // Only the first matching row is used, and column 0 is _ID because of its place in
                // the columns array.
                cursor.moveToFirst();
                @SuppressLint("Range")
                long id = cursor.getLong(0);
                Uri uri;
                // The MIME prefix picks the collection: a video/mp4 row with id 42 gives the
                // external Video URI with /42 appended. Anything that is not video or audio goes
                // to the Images collection.
                if (cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)).startsWith("video")) {
                    uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
                } else if (cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)).startsWith("audio")) {
                    uri = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri("external"), id);
                } else {
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                }
                if (uri != null) {
                    return uri.toString();
                }
            }
        } catch (Throwable e) {
            Log.e("H4c", "ERR:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static Bitmap decodeFile(String fileName) {
        return decodeFile(0, fileName);
    }

    /**
     * A sampleSize of 0 or less leaves inSampleSize at its default, so the bitmap is decoded at
     * full size; a value of 2 halves each side.
     */
    public static Bitmap decodeFile(int sampleSize, String fileName) {
        Bitmap b = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (sampleSize > 0) {
            options.inSampleSize = sampleSize;
        }
        String filePath;
        if (THDeviceUtils.isUpAsP() && (filePath = getAndroidQPath(fileName)) != null) {
            InputStream inputStream = null;
            try {
                if (filePath != null && filePath.startsWith("/"))
                    filePath = "file://" + filePath;
                Uri uri = Uri.parse(filePath);
                inputStream = THBaseApplication.Companion.getInstance().getContentResolver().openInputStream(uri);
                b = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Taken when isUpAsP is false or the path has no MediaStore entry, and decodes
            // straight from the file system.
            b = BitmapFactory.decodeFile(fileName, options);
        }
        return b;
    }

    public static int[] getBmpJustDecodeBounds(String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只decode 图片信息，不加载到内存
        options.inJustDecodeBounds = true;
        String filePath;
        if (THDeviceUtils.isUpAsP() && (filePath = getAndroidQPath(fileName)) != null) {
            InputStream inputStream = null;
            try {
                if (filePath != null && filePath.startsWith("/"))
                    filePath = "file://" + filePath;
                Uri uri = Uri.parse(filePath);
                inputStream = THBaseApplication.Companion.getInstance().getContentResolver().openInputStream(uri);
                //只decode 图片信息，不加载到内存
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            BitmapFactory.decodeFile(fileName, options);
        }
        // Width comes first, then height; if decoding failed they hold whatever BitmapFactory left
        // in the options.
        return new int[]{options.outWidth, options.outHeight};
    }

}
