/*
 * Loads the album (media bucket) list from the external media store for the upload gallery, and
 * also launches the system picker and turns its result into media entities. Before Android 10 the
 * query itself groups rows by bucket id and counts them, using a selection that closes the WHERE
 * clause early and appends GROUP BY. From Android 10 on it fetches every matching row, and
 * loadInBackground folds those rows into one row per bucket in code. Callers build the query with
 * getSelections and pass its selection and args to the constructor. startPickSystemAlbum starts
 * the picker with SELECT_SYSTEM_REQUEST_CODE, and parseSystemData parses the Intent that comes
 * back.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.loader;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumCollection;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import me.garvanor.foundation.helper.LogHelper;

public class AlbumLoader extends CursorLoader {
    /**
     * Name of the per-bucket count column. The pre-10 projection creates it with COUNT(*), and the
     * post-10 MatrixCursor fills it by hand, so readers of either cursor find the count under the
     * same name.
     */
    public static final String COLUMN_COUNT = "count";
    private static final String COLUMN_BUCKET_DISPLAY_NAME = MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME;
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String COLUMN_BUCKET_ID = MediaStore.Files.FileColumns.BUCKET_ID;
    /**
     * Appended to every selection. Image rows (media_type 1) pass as they are, while video rows
     * (media_type 3) pass only with a duration over 1000 ms, so very short videos never form or
     * fill an album.
     */
    private static final String FILTER_VIDEO_DURATION_0 = " AND (media_type=1 OR (media_type=3 AND duration> 1000))";

    /**
     * Pre-Android-10 projection. COUNT(*) only works together with the GROUP BY that SELECTION
     * appends, giving one row per bucket with its item count.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            "COUNT(*) AS " + COLUMN_COUNT};
    /**
     * Android 10+ projection without the aggregate. Positions matter, because loadInBackground
     * reads _ID at index 0, the display name at 3 and the mime type at 4.
     */
    private static final String[] PROJECTION_29 = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
    };

    /**
     * Column layout of the MatrixCursor built on Android 10+. It uses the same names as
     * PROJECTION, so both paths return a cursor of the same shape.
     */
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            COLUMN_COUNT};
    /**
     * Placeholders in order are image type, video type and excluded path pattern. The string ends
     * with ") GROUP BY (bucket_id" and relies on the provider wrapping the selection in
     * parentheses: the stray ")" closes the WHERE clause, and the wrapper's own ")" closes GROUP
     * BY (bucket_id.
     */
    public static final String SELECTION =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + ")"
                    + " AND "
                    + MediaStore.Files.FileColumns.SIZE + ">0"
                    + FILTER_VIDEO_DURATION_0
                    + " AND "
                    + MediaStore.Files.FileColumns.DATA
                    + " NOT LIKE ?) GROUP BY ("
                    + COLUMN_BUCKET_ID;
    /**
     * Same filter without the GROUP BY tail, for Android 10+, where grouping happens in
     * loadInBackground.
     */
    private static final String SELECTION_29 =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + ")"
                    + " AND "
                    + MediaStore.Files.FileColumns.SIZE + ">0"
                    + FILTER_VIDEO_DURATION_0
                    + " AND "
                    + MediaStore.Files.FileColumns.DATA
                    + " NOT LIKE ?";
    /**
     * Single-type form for Android 10+. Its placeholders are the one media type and then the
     * excluded path pattern.
     */
    private static final String SELECTION_FOR_SINGLE_MEDIA_TYPE_29 =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + MediaStore.Files.FileColumns.SIZE + ">0"
                    + FILTER_VIDEO_DURATION_0
                    + " AND "
                    + MediaStore.Files.FileColumns.DATA
                    + " NOT LIKE ?";
    /**
     * Set by the constructor and read in loadInBackground only for the elapsed-time log. It is
     * static, so it holds the start time of the most recently created loader.
     */
    private static long startTime = 0;
    private static final String BUCKET_ORDER_BY = MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " ASC";// 相册按名称升序
    /**
     * The picker result reaches the activity under this request code.
     */
    public static final int SELECT_SYSTEM_REQUEST_CODE = 10021;

    /**
     * 返回的屏蔽目录
     *
     * @param context
     * @return data 之前的目录
     */
    private static String filterNoDataPath(Context context) {
        // Cuts the cache path right after the first "data". For example,
        // "/storage/emulated/0/Android/data/pkg/cache" gives "/storage/emulated/0/Android/data/%".
        // The result is an empty string when there is no external cache dir or it contains no
        // "data".
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null) {
            String cacheDirPath = cacheDir.getAbsolutePath();
            int cachePos = cacheDirPath.indexOf("data");
            if (cachePos != -1) {
                // cachePos + 4 keeps the four letters of "data" themselves, and "/%" turns the cut
                // path into a LIKE pattern for everything beneath it.
                return cacheDirPath.substring(0, cachePos + 4) + "/%";
            }
        }
        return "";
    }

    /**
     * Arguments for SELECTION and SELECTION_29, in placeholder order: image type, video type, then
     * the excluded path pattern.
     */
    public static String[] getSelectionArgs(Context context) {
        return new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                filterNoDataPath(context)};
    }

    /**
     * Pre-10 single-type selection. Like SELECTION, it ends with the ") GROUP BY (bucket_id" tail
     * so that the provider returns one row per bucket.
     */
    private static String getSelectionForSingleMediaType(Context context) {
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + " AND "
                + MediaStore.Files.FileColumns.SIZE + ">0"
                + FILTER_VIDEO_DURATION_0
                + " AND "
                + MediaStore.Files.FileColumns.DATA + " NOT LIKE ?)"
                + " GROUP BY (" + COLUMN_BUCKET_ID;
    }

    private static String[] getSelectionArgsForSingleMediaType(Context context, int mediaType) {
        return new String[]{String.valueOf(mediaType), filterNoDataPath(context)};
    }

    private static String[] getSelectionAlbumArgsForSingleMediaType(int mediaType, String albumId) {
        return new String[]{String.valueOf(mediaType), albumId};
    }

    /**
     * Picks the selection for the device version and the media type. An image or video mediaType
     * gets the single-type form with one type placeholder, and any other value gets both types.
     * For example, MimeType.ofVideo() on Android 10+ yields SELECTION_FOR_SINGLE_MEDIA_TYPE_29
     * with args [MEDIA_TYPE_VIDEO, path pattern].
     */
    public static Selection getSelections(Context context, int mediaType) {
        String selection;
        String[] selectionArgs;
        if (mediaType == MimeType.ofImage() || mediaType == MimeType.ofVideo()) {
            selection = beforeAndroidTen() ? getSelectionForSingleMediaType(context) : SELECTION_FOR_SINGLE_MEDIA_TYPE_29;
            selectionArgs = getSelectionArgsForSingleMediaType(context, mediaType == MimeType.ofImage() ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        } else {
            selection = beforeAndroidTen() ? SELECTION : SELECTION_29;
            selectionArgs = getSelectionArgs(context);
        }
        return new Selection(selection, selectionArgs);
    }

    /**
     * Queries the external Files table with the projection for this version, ordered by bucket
     * display name. The selection and args must come from getSelections so that their placeholders
     * and grouping fit that projection.
     */
    public AlbumLoader(Context context, AlbumCollection albumCollection, int mediaType, String selection, String[] selectionArgs) {
        super(context, QUERY_URI,
                beforeAndroidTen() ? PROJECTION : PROJECTION_29,
                selection, selectionArgs, BUCKET_ORDER_BY);
        startTime = System.currentTimeMillis();
    }

    @Override
    public Cursor loadInBackground() {
        // Runs the configured query. Before Android 10 this cursor is already grouped per bucket
        // and is returned unchanged.
        Cursor data = super.loadInBackground();
        LogHelper.e("pribevia", "加载文件夹获取初始数据耗时：" + (System.currentTimeMillis() - startTime) + "ms");
        if (beforeAndroidTen()) {
            return data;
        }
        // Created even when the query returns null, so the caller then gets an empty cursor with
        // the COLUMNS layout instead of null.
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String firstImage = null;
        if (data != null) {
            // Keyed by bucket id. The LinkedHashMap keeps first-seen order, which is the name
            // order from BUCKET_ORDER_BY.
            LinkedHashMap<String, MediaAlbum> albums = new LinkedHashMap<>();
            while (data.moveToNext()) {
                // 获取相册id
                String id = data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                // 获取文件所在的路径，用来当作相册封面
                String cover = data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.DATA));

                if (TextUtils.isEmpty(firstImage)) {
                    firstImage = cover;
                }
                // The first row of a bucket creates its album, with that row's path as cover and a
                // count of 1. Each later row of the same bucket calls addCaptureCount. For
                // example, rows in buckets A, B, A give two albums, and A's cover is the path of
                // the first A row.
                MediaAlbum album = albums.get(id);
                if (album == null) {
                    album = MediaAlbum.valueOf(
                            data.getLong(0),
                            id,
                            cover,
                            data.getString(3),
                            data.getString(4),
                            1L);
                    albums.put(id, album);
                } else {
                    album.addCaptureCount();
                }
            }

            // Writes one MatrixCursor row per album in map order, with every value written as a
            // string, including the id and the count.
            Set<Map.Entry<String, MediaAlbum>> entries = albums.entrySet();
            for (Map.Entry<String, MediaAlbum> entry : entries) {
                MediaAlbum album = entry.getValue();
                cursor.addRow(new String[]{String.valueOf(album.getId()),
                        album.getCoverPath(),
                        album.getBucketId(),
                        album.getDisplayName(getContext()),
                        album.getMimeType(),
                        String.valueOf(album.getCount())
                });
            }
            // Only the MatrixCursor goes back to the loader, so the source cursor is closed here.
            data.close();
        }
        return cursor;
    }

    /**
     * The base implementation would force a reload when the observed content changes. With this
     * empty body, the loaded albums stay until a new load is started.
     */
    @Override
    public void onContentChanged() {

    }

    private static boolean beforeAndroidTen() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * 直接启动系统相册
     *
     * @param activity
     */
    public static void startPickSystemAlbum(Activity activity, int imageType, boolean isMultiSelect) {
        {
            Intent pickIntent;
            // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks the picker for content the app can
            // open as a stream.
            pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            if (imageType == MimeType.ofImage()) {
                pickIntent.setType("image/*");
            } else if (imageType == MimeType.ofVideo()) {
                pickIntent.setType("video/*");
            } else {
                pickIntent.setType("*/*");
                pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
            pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiSelect);
            // When no activity resolves the intent, nothing is started and no result ever arrives.
            if (pickIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(pickIntent, SELECT_SYSTEM_REQUEST_CODE);
            }
        }
    }


    /**
     * Turns a picker result into media entities. A multi-select result carries its items in
     * ClipData, and a single pick carries only getData. A null Intent gives an empty set, and URIs
     * that parseUri cannot turn into an entity are skipped. Order and duplicate handling follow
     * how MediaEntity compares in the TreeSet.
     */
    public static TreeSet<MediaEntity> parseSystemData(Context context, Intent data) {
        TreeSet<MediaEntity> systemPhotos = new TreeSet<>();
        if (null == data) {
            return systemPhotos;
        }
        ClipData clipData = data.getClipData();
        if (null != clipData) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                MediaEntity media = AlbumMediaLoader.parseUri(context, item.getUri());
                if (null != media) {
                    systemPhotos.add(media);
                }
            }
        } else {
            MediaEntity media = AlbumMediaLoader.parseUri(context, data.getData());
            if (null != media) {
                systemPhotos.add(media);
            }
        }
        return systemPhotos;
    }
}
