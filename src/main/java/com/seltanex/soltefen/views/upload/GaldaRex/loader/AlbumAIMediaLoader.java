/*
 * Loads images and videos from the external MediaStore files table as a cursor, newest first.
 * Columns and sort order depend on the platform level. Below Android 10 the query computes a
 * millisecond time and a local YYYY-MM-DD date in SQL; from Android 10 the sort column comes from
 * a user setting read through Global. newInstance chooses between an all-media selection and a
 * single-bucket selection, and loadInBackground can put a capture row first. Static helpers also
 * rewrite an item's DATE_ADDED and build a MediaEntity from a path or URI.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.loader;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import storage.ContentUriResolver;

import androidx.loader.content.CursorLoader;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.th_base.media.videos.VideoInfoBean;
import com.soltefen.th_base.media.videos.VideoInfoHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AlbumAIMediaLoader extends CursorLoader {

    private static final String TH_ID = MediaStore.Files.FileColumns._ID;
    private static final String TH_DATA = MediaStore.Files.FileColumns.DATA;
    private static final String TH_DISPLAY_NAME = MediaStore.MediaColumns.DISPLAY_NAME;
    private static final String TH_MIME_TYPE = MediaStore.Files.FileColumns.MIME_TYPE;
    private static final String TH_SIZE = MediaStore.Files.FileColumns.SIZE;
    private static final String TH_WIDTH = MediaStore.Files.FileColumns.WIDTH;
    private static final String TH_HEIGHT = MediaStore.Files.FileColumns.HEIGHT;
    private static final String TH_LATITUDE = MediaStore.Images.ImageColumns.LATITUDE;
    private static final String TH_LONGITUDE = MediaStore.Images.ImageColumns.LONGITUDE;
    private static final String TH_ORIENTATION = MediaStore.Files.FileColumns.ORIENTATION;
    private static final String TH_DURATION = MediaStore.Files.FileColumns.DURATION;
    /**
     * These exist only as SQL aliases in SELECT_PROJECTION and as column names of the capture row,
     * not as MediaStore columns.
     */
    private static final String TH_TIME = "th_time";
    private static final String TH_FORMAT_DATE = "th_format_date";

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    /**
     * Column layout of the capture row built in loadInBackground. Its 13 names line up one to one
     * with the 13 values of that row, so both must keep the same order.
     */
    private static final String[] INSERT_PROJECTION = {
            TH_ID,
            TH_DATA,
            TH_DISPLAY_NAME,
            TH_MIME_TYPE,
            TH_SIZE,
            TH_WIDTH,
            TH_HEIGHT,
            TH_LATITUDE,
            TH_LONGITUDE,
            TH_ORIENTATION,
            TH_DURATION,
            TH_TIME,
            TH_FORMAT_DATE
    };

    /**
     * Projection used below Android 10. th_time is datetaken, already in milliseconds, when
     * positive; otherwise it is date_modified in seconds times 1000, so 5 becomes 5000.
     * th_format_date formats the same instant in local time and divides datetaken by 1000, because
     * the unixepoch modifier expects seconds.
     */
    private static final String[] SELECT_PROJECTION = {
            TH_ID,
            TH_DATA,
            TH_DISPLAY_NAME,
            TH_MIME_TYPE,
            TH_SIZE,
            TH_WIDTH,
            TH_HEIGHT,
            TH_LATITUDE,
            TH_LONGITUDE,
            TH_ORIENTATION,
            TH_DURATION,
            "(CASE WHEN datetaken>0 THEN datetaken ELSE date_modified*1000 end) AS " + TH_TIME,
            "(CASE WHEN datetaken>0 THEN STRFTIME('%Y-%m-%d', datetaken/1000, 'unixepoch', 'localtime') ELSE STRFTIME('%Y-%m-%d', date_modified, 'unixepoch', 'localtime') END) AS " + TH_FORMAT_DATE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATE_ADDED
    };

    /**
     * GIF selections take the media type and "image/gif" as arguments, plus the bucket id in the
     * album form, in the order the ForGifType helpers produce.
     */
    private static final String SELECTION_ALL_FOR_GIF = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";
    private static final String SELECTION_ALBUM_FOR_GIF = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " AND " + " bucket_id=?"
            + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    /**
     * The all-media single-type form applies the image-or-long-video filter inline; the album form
     * has no duration filter.
     */
    private static final String SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE = "media_type=? AND " + MediaStore.MediaColumns.SIZE + ">0 AND (media_type=1 OR (media_type=3 AND duration> 1000))";
    private static final String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE = "media_type=? AND " + " bucket_id=?" + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    //只保留图片，以及时长大于1秒的视频
    private static final String FILTER_VIDEO_DURATION_0 = " AND (media_type=1 OR (media_type=3 AND duration> 1000))";

    /**
     * When true, loadInBackground may put the capture row first; newInstance always passes false.
     */
    private final boolean mEnableCapture;


    /** Android 10 及以上使用的查询列，第10列为排序时间列 */
    private static String[] getSelectProjection29() {
        // Reads the same setting as get29TimeColumnName, so the tenth column matches the ORDER BY
        // column as long as the setting is unchanged between the two calls made in the
        // constructor.
        int userOrderBy = Global.getMediaLoaderUserOrderBy();

        // The last three entries list all three time columns again, so each one is present
        // whichever column fills the tenth slot.
        if (userOrderBy == 1)  {
            return new String[]{
                    TH_ID,
                    TH_DATA,
                    TH_DISPLAY_NAME,
                    TH_MIME_TYPE,
                    TH_SIZE,
                    TH_WIDTH,
                    TH_HEIGHT,
                    TH_ORIENTATION,
                    TH_DURATION,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
            };
        }else if (userOrderBy == 2) {
            return new String[]{
                    TH_ID,
                    TH_DATA,
                    TH_DISPLAY_NAME,
                    TH_MIME_TYPE,
                    TH_SIZE,
                    TH_WIDTH,
                    TH_HEIGHT,
                    TH_ORIENTATION,
                    TH_DURATION,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
            };
        }
        else{
            return new String[]{
                    TH_ID,
                    TH_DATA,
                    TH_DISPLAY_NAME,
                    TH_MIME_TYPE,
                    TH_SIZE,
                    TH_WIDTH,
                    TH_HEIGHT,
                    TH_ORIENTATION,
                    TH_DURATION,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
            };
        }
    }

    public static String[] getSelectionAllArgs() {
        // Values for the two media_type placeholders of getSelectionAll: image first, then video.
        return new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
    }

    private static String[] getSelectionArgsForSingleMediaType(int mediaType) {
        return new String[]{String.valueOf(mediaType)};
    }

    private static String[] getSelectionAlbumArgs(String albumId) {
            // Order matches the placeholders of getSelectionAlbum: image type, video type, then
            // the bucket id.
            return new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), albumId};
    }

    private static String[] getSelectionAlbumArgsForSingleMediaType(int mediaType, String albumId) {
        return new String[]{String.valueOf(mediaType), albumId};
    }

    private static String[] getSelectionArgsForGifType(int mediaType) {
        return new String[]{String.valueOf(mediaType), "image/gif"};
    }

    private static String[] getSelectionAlbumArgsForGifType(int mediaType, String albumId) {
        return new String[]{String.valueOf(mediaType), albumId, "image/gif"};
    }

    private static String getOrderBy() {
        // Below Android 10 the sort uses the computed th_time alias; from Android 10 it uses a raw
        // MediaStore time column. In both cases the newest items come first.
        if (beforeAndroidTen()) {
            return TH_TIME + " DESC";
        }
        return get29TimeColumnName() + " DESC";
    }

    private static String get29TimeColumnName() {

        // A setting of 1 sorts by modification time, 2 by time added, and any other value by date
        // taken.
        int userOrderBy = Global.getMediaLoaderUserOrderBy();

        if (userOrderBy == 1)  {
            return MediaStore.Files.FileColumns.DATE_MODIFIED;
        }else if (userOrderBy == 2) {
            return MediaStore.Files.FileColumns.DATE_ADDED;
        }
        return MediaStore.Images.ImageColumns.DATE_TAKEN;

    }

    private AlbumAIMediaLoader(Context context, String selection, String[] selectionArgs,
                               boolean enableCapture) {
        // Projection and sort order are fixed when the loader is built, so a later change of the
        // setting takes effect only in a new loader.
        super(context, QUERY_URI,
                beforeAndroidTen() ? SELECT_PROJECTION : getSelectProjection29(),
                selection, selectionArgs, getOrderBy());
        mEnableCapture = enableCapture;
    }

    public static CursorLoader newInstance(Context context, MediaAlbum album) {
        String selection;
        String[] selectionArgs;

        // An album reporting isAll queries every bucket; any other album is narrowed to its bucket
        // id. Loaders built here never add the capture row.
        if (album.isAll()) {
            selection = getSelectionAll();
            selectionArgs = getSelectionAllArgs();
        } else {
            selection = getSelectionAlbum();
            selectionArgs = getSelectionAlbumArgs(album.getBucketId());
        }

        return new AlbumAIMediaLoader(context, selection, selectionArgs,
                false);

    }

    @Override
    public Cursor loadInBackground() {
        Cursor result = super.loadInBackground();
        // The MediaStore cursor is returned unchanged unless capture is enabled and the device has
        // a camera.
        if (!mEnableCapture || !hasCameraFeature(getContext())) {
            return result;
        }
        MatrixCursor dummy = new MatrixCursor(INSERT_PROJECTION);
        // The capture row has id -1 and the display name "Capture", with zeros or null elsewhere.
        // It sits ahead of every media row in the merged cursor.
        dummy.addRow(new Object[]{-1L, null,"Capture",0,0,0,0,0,0,0,0,0,""});

        return new MergeCursor(new Cursor[]{dummy, result});
    }

    private boolean hasCameraFeature(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * CursorLoader's default would force a load here. With this empty body, added or deleted media
     * appear only when the loader loads again.
     */
    @Override
    public void onContentChanged() {
        // 内容变化时不重新加载
    }


    /**
     * Writes the entity's add time back as DATE_ADDED in whole seconds, so 5,999 ms becomes 5 s.
     * The images or videos table is chosen by isVideo, and the row is matched on the entity id.
     * Null arguments, or a platform below API 26, return without doing anything.
     */
    public static void fix1970Data(Context context, MediaEntity entity) {
        if (context == null || entity == null) return;
        if (Build.VERSION.SDK_INT < 26) return;

        long addDateSecond;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(QUERY_URI, new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA},
                MediaStore.Files.FileColumns._ID + "=?", new String[]{String.valueOf(entity.getId())}, null);
        addDateSecond = entity.getAddTime() / 1000L;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATE_ADDED, addDateSecond);

        Uri imgURI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (entity.isVideo()) {
            imgURI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        // The cursor opened above is closed in finally, whether or not the update throws.
        try {
            cr.update(imgURI, values, MediaStore.Files.FileColumns._ID + "=?", new String[]{String.valueOf(entity.getId())});
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public static boolean beforeAndroidTen() {
        // Android 10 is API level Q; the loader's projection and sort column switch at this level.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static MediaEntity parseUri(Context context, Uri uri) {
        // Returns null when the resolved path is empty, does not exist, or fails to load.
        String filePath = ContentUriResolver.getPath(context, uri);
        return pathToEntity(filePath);
    }

    private static MediaEntity pathToEntity(String path) {
        if (TextUtils.isEmpty(path)) return null;

        if (!velvenor.freedom.os.io.FileUtils.isFileExists(path)) return null;

        // Bounds-only decoding fills outWidth, outHeight and outMimeType from the image header
        // without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        File file;
        long createTime = 0;
        long size = 0;
        ContentProviderClient client = null;
        ParcelFileDescriptor pfd = null;
        FileInputStream inputStream = null;

        try {
            // A content URI is read through a ContentProviderClient descriptor, with size from its
            // stat size and time from ViewHelper.getDateTakenFromPath. A plain file uses the
            // stream's available byte count and its last-modified time.
            if (MimeType.isContent(path)) {
                // content:// 路径通过 ContentProvider 读取
                Uri uri = Uri.parse(path);
                client = SolteFenApplication.getInstance().getContentResolver().acquireContentProviderClient(uri);
                pfd = client.openFile(uri, "r");
                BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
                size = pfd.getStatSize();
                createTime = ViewHelper.getDateTakenFromPath(path);
            } else {
                file = new File(path);
                BitmapFactory.decodeFile(path, options);
                try {
                    inputStream = new FileInputStream(file);
                    // If the stream cannot be opened, size falls back to 0 and the entity is still
                    // built.
                    size = inputStream.available();
                } catch (IOException e) {
                    e.printStackTrace();
                    size = 0;
                }
                createTime = file.lastModified();
            }

            // Whether an item is a video is decided from the path-derived type, not from decoding.
            // Images take the decoder's mime type and a rotation from PhotoTools; videos keep the
            // path-derived type.
            String mimeType = MimeType.fileToType(path);
            MediaEntity.Builder entityWrapper = MediaEntity.newBuilder().localPath(path).createTime(createTime).size(size);
            if (!MimeType.isVideo(mimeType)) {
                entityWrapper.mimeType(options.outMimeType)
                        .orientation(PhotoTools.Companion.getPhotoOrientationBG(path))
                        .width(options.outWidth).height(options.outHeight);
            } else {
                VideoInfoBean videoInfoBean = VideoInfoHelper.Companion.getVideoInfo(path);
                // The duration is reported in seconds and multiplied by 1000 to get milliseconds,
                // so 12 s becomes 12,000.
                entityWrapper.width(videoInfoBean.getVideoWidth())
                        .mimeType(mimeType)
                        .height(videoInfoBean.getVideoHeight())
                        .duration(videoInfoBean.getDurationS()*1000L);
            }
            return entityWrapper.build();
        } catch (Exception e) {
            // Any exception, including one from a null provider client or descriptor, is logged,
            // and the method falls through to return null.
            e.printStackTrace();
        } finally {
            // Resources are released whichever branch ran, and each close failure is only logged.
            if (client != null) client.release();

            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static String getSelectionAlbum() {
        // Placeholders in order are two media types, then the bucket id, matching
        // getSelectionAlbumArgs. Only files with a size above zero pass, and only images and
        // videos longer than one second.
        return "(media_type=? OR media_type=?) AND " + " bucket_id=?" + " AND " + MediaStore.MediaColumns.SIZE + ">0" + FILTER_VIDEO_DURATION_0;
    }

    public static String getSelectionAll() {
        // The two media_type placeholders are filled by getSelectionAllArgs, with the same size
        // and duration filters as the album form.
        return "(media_type=? OR media_type=?) AND " + MediaStore.MediaColumns.SIZE + ">0" + FILTER_VIDEO_DURATION_0;
    }
}
