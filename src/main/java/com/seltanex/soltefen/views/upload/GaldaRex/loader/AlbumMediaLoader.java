/*
 * Builds cursor loaders over the external media store's Files table that list the single images
 * and videos of one bucket, or of all buckets, newest first by a time column. It also turns a
 * single path or URI into a MediaEntity. newInstance is the only way to create the loader: it
 * pairs each selection with an argument array whose order matches its placeholders, and the
 * private constructor adds the projection and sort order for the device version. Before Android 10
 * the time is computed in SQL as th_time. From Android 10 on, the order setting from Global picks
 * date_modified, date_added or datetaken for both the projection and ORDER BY. parseUri and
 * pathToEntity read size, dimensions, type and time from the file itself rather than from the
 * media store.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.loader;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.post.dispatch.UriParser;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.th_base.media.videos.VideoInfoBean;
import com.soltefen.th_base.media.videos.VideoInfoHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AlbumMediaLoader extends CursorLoader {
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    /**
     * Appended to every selection here. It keeps media_type 1 rows, and keeps media_type 3 rows
     * only when their duration exceeds 1000 ms.
     */
    private static final String FILTER_VIDEO_DURATION_0 = " AND (media_type=1 OR (media_type=3 AND duration> 1000))";
    private static final String TH_ID = MediaStore.Files.FileColumns._ID;
    private static final String TH_MIME_TYPE = MediaStore.Files.FileColumns.MIME_TYPE;
    private static final String TH_DISPLAY_NAME = MediaStore.Files.FileColumns.DISPLAY_NAME;
    private static final String TH_SIZE = MediaStore.Files.FileColumns.SIZE;
    private static final String TH_DATA = MediaStore.Files.FileColumns.DATA;
    private static final String TH_FORMAT_DATE = "th_format_date";//日期格式处理

    private static final String TH_WIDTH = MediaStore.MediaColumns.WIDTH;
    private static final String TH_HEIGHT = MediaStore.MediaColumns.HEIGHT;

    private static final String TH_LATITUDE = "latitude";//图片纬度
    private static final String TH_LONGITUDE = "longitude";//图片经度

    private static final String TH_ORIENTATION = MediaStore.Files.FileColumns.ORIENTATION;//图片方向，0，90，180，270
    private static final String TH_DURATION = MediaStore.Files.FileColumns.DURATION;//视频时长

    /**
     * Alias created in SELECT_PROJECTION and used as the pre-10 sort column.
     */
    private static final String TH_TIME = "th_time";
    private static final String[] INSERT_PROJECTION = new String[]{
            TH_ID,
            TH_DATA,
            TH_DISPLAY_NAME,
            TH_MIME_TYPE,
            TH_SIZE,
            TH_WIDTH
            , TH_HEIGHT,
            TH_LATITUDE,
            TH_LONGITUDE,
            TH_ORIENTATION,
            TH_DURATION,
            TH_TIME,
            TH_FORMAT_DATE
    };

    /**
     * Pre-Android-10 projection. th_time is datetaken when that is positive, otherwise
     * date_modified times 1000, so both cases are in ms: datetaken 0 and date_modified 5 give
     * 5000. th_format_date renders the same moment as a local yyyy-mm-dd string, and datetaken is
     * divided by 1000 because unixepoch in STRFTIME expects seconds.
     */
    private static final String[] SELECT_PROJECTION = new String[]{
            TH_ID,
            TH_DATA,
            TH_DISPLAY_NAME,
            TH_MIME_TYPE,
            TH_SIZE,
            TH_WIDTH
            , TH_HEIGHT,
            TH_LATITUDE,
            TH_LONGITUDE,
            TH_ORIENTATION,
            TH_DURATION,
            "(CASE WHEN datetaken>0 THEN datetaken ELSE date_modified*1000 end) AS th_time",
            "(CASE WHEN datetaken>0 THEN STRFTIME('%Y-%m-%d', datetaken/1000, 'unixepoch', 'localtime') ELSE STRFTIME('%Y-%m-%d', date_modified, 'unixepoch', 'localtime') END) AS th_format_date",
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.DATE_ADDED
    };

    /**
     * Android 10+ projection, rebuilt on each call from Global's order setting. The column after
     * duration is the sort time column (setting 1 gives date_modified, 2 gives date_added, any
     * other value gives datetaken), followed by date_modified, date_added and datetaken, so the
     * sort column appears twice. Unlike the pre-10 projection, it has no latitude, longitude or
     * computed time columns.
     */
    private static String[] getSelectProjection29() {
        int orderType = Global.getMediaLoaderUserOrderBy();
        if (orderType == 1) {
            return new String[]{
                    TH_ID,
                    TH_DATA,
                    TH_DISPLAY_NAME,
                    TH_MIME_TYPE,
                    TH_SIZE,
                    TH_WIDTH
                    , TH_HEIGHT,
                    TH_ORIENTATION,
                    TH_DURATION,
                    "date_modified",
                    "date_modified",
                    "date_added",
                    MediaStore.MediaColumns.DATE_TAKEN
            };
        } else if (orderType == 2) {
            return new String[]{
                    TH_ID,
                    TH_DATA,
                    TH_DISPLAY_NAME,
                    TH_MIME_TYPE,
                    TH_SIZE,
                    TH_WIDTH
                    , TH_HEIGHT,
                    TH_ORIENTATION,
                    TH_DURATION,
                    "date_added",
                    "date_modified",
                    "date_added",
                    "datetaken"
            };
        } else {
            return new String[]{
                    TH_ID,
                    TH_DATA,
                    TH_DISPLAY_NAME,
                    TH_MIME_TYPE,
                    TH_SIZE,
                    TH_WIDTH
                    , TH_HEIGHT,
                    TH_ORIENTATION,
                    TH_DURATION,
                    "datetaken",
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.DATE_ADDED,
                    "datetaken"
            };
        }
    }

    /**
     * All buckets, both types. Placeholders are image type, video type and excluded path pattern,
     * as filled by getSelectionAllArgs.
     */
    private static final String SELECTION_ALL =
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
     * All buckets, one type. Placeholders are that type, then the excluded path pattern.
     */
    private static final String SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + MediaStore.Files.FileColumns.SIZE + ">0"
                    + FILTER_VIDEO_DURATION_0
                    + " AND "
                    + MediaStore.Files.FileColumns.DATA
                    + " NOT LIKE ?";

    public static String[] getSelectionAllArgs(Context context) {
        return new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                filterNoDataPath(context)};
    }

    private static String[] getSelectionArgsForSingleMediaType(Context context, int mediaType) {
        return new String[]{String.valueOf(mediaType), filterNoDataPath(context)};
    }

    /**
     * 返回的屏蔽目录
     *
     * @param context
     * @return data 之前的目录
     */
    private static String filterNoDataPath(Context context) {
        // Cuts the cache path right after the first "data", e.g.
        // "/storage/emulated/0/Android/data/pkg/cache" gives "/storage/emulated/0/Android/data/%".
        // The result is empty when there is no external cache dir or no "data" in its path.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null) {
            String cacheDirPath = cacheDir.getAbsolutePath();
            int cachePos = cacheDirPath.indexOf("data");
            if (cachePos != -1) {
                // cachePos + 4 keeps "data" itself, and "/%" turns the result into a LIKE pattern
                // for every path beneath it.
                return cacheDirPath.substring(0, cachePos + 4) + "/%";
            }
        }
        return "";
    }

    /**
     * One bucket, both types. Placeholder order is image type, video type, bucket id, excluded
     * path, matching getSelectionAlbumArgs.
     */
    private static final String SELECTION_ALBUM =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + ") AND "
                    + " " + MediaStore.Files.FileColumns.BUCKET_ID + "=?"
                    + " AND "
                    + MediaStore.Files.FileColumns.SIZE + ">0"
                    + FILTER_VIDEO_DURATION_0
                    + " AND "
                    + MediaStore.Files.FileColumns.DATA + " NOT LIKE ?";

    /**
     * One bucket, one type. Placeholder order is type, bucket id, excluded path, matching
     * getSelectionAlbumArgsForSingleMediaType.
     */
    private static final String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + " " + MediaStore.Files.FileColumns.BUCKET_ID + "=?"
                    + " AND "
                    + MediaStore.Files.FileColumns.SIZE + ">0"
                    + FILTER_VIDEO_DURATION_0
                    + " AND "
                    + MediaStore.Files.FileColumns.DATA + " NOT LIKE ?";


    private static String[] getSelectionAlbumArgs(Context context, String albumId) {
        return new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                albumId,
                filterNoDataPath(context)};
    }

    private static String[] getSelectionAlbumArgsForSingleMediaType(Context context, int mediaType, String albumId) {
        return new String[]{String.valueOf(mediaType), albumId, filterNoDataPath(context)};
    }

    /**
     * Sorts newest first. Pre-10 sorts on the computed th_time alias, and Android 10+ sorts on the
     * column from get29TimeColumnName, which reads the same Global setting as
     * getSelectProjection29 so that sort and projection agree.
     */
    private static String getOrderBy() {
        if (beforeAndroidTen()) {
            return TH_TIME + " DESC";
        } else {
            return get29TimeColumnName() + " DESC";
        }
    }

    /**
     * Setting 1 maps to date_modified, 2 to date_added, and any other value, including 0, to
     * datetaken.
     */
    private static String get29TimeColumnName() {
        int orderTyep = Global.getMediaLoaderUserOrderBy();
        if (orderTyep == 1) {
            return MediaStore.MediaColumns.DATE_MODIFIED;
        } else if (orderTyep == 2) {
            return MediaStore.MediaColumns.DATE_ADDED;
        } else {
            return MediaStore.MediaColumns.DATE_TAKEN;
        }
    }

    /**
     * Projection and order are both fixed at construction, so a change of the order setting only
     * affects loaders created afterwards.
     */
    private AlbumMediaLoader(Context context, String selection, String[] selectionArgs, boolean selectImageToShowTime) {
        super(context, QUERY_URI,
                beforeAndroidTen() ? SELECT_PROJECTION : getSelectProjection29(), selection, selectionArgs,
                getOrderBy());
    }

    /**
     * Chooses one of four selections. albumId.isAll() decides between all buckets and the album's
     * bucket id, and an image or video mediaType narrows the query to that one type, while any
     * other value keeps both. For example, a non-all album with MimeType.ofImage() gets
     * SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE with args [MEDIA_TYPE_IMAGE, bucket id, path pattern].
     * albumId must not be null, since isAll is called on it first.
     */
    public static CursorLoader newInstance(Context context, int loaderId, int mediaType, MediaAlbum albumId, int totalCount, boolean electronAlbum, boolean selectImageToShowTime) {
        String selection;
        String[] selectionArgs;
        if (albumId.isAll()) {
            if (mediaType == MimeType.ofImage()) {
                selection = SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE;
                selectionArgs = getSelectionArgsForSingleMediaType(context, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            } else if (mediaType == MimeType.ofVideo()) {
                selection = SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE;
                selectionArgs = getSelectionArgsForSingleMediaType(context, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            } else {
                selection = SELECTION_ALL;
                selectionArgs = getSelectionAllArgs(context);
            }
        } else {
            if (mediaType == MimeType.ofImage()) {
                selection = SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
                selectionArgs = getSelectionAlbumArgsForSingleMediaType(context, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, albumId.getBucketId());
            } else if (mediaType == MimeType.ofVideo()) {
                selection = SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
                selectionArgs = getSelectionAlbumArgsForSingleMediaType(context, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, albumId.getBucketId());
            } else {
                selection = SELECTION_ALBUM;
                selectionArgs = getSelectionAlbumArgs(context, albumId.getBucketId());
            }
        }
        return new AlbumMediaLoader(context, selection, selectionArgs, selectImageToShowTime);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor c = super.loadInBackground();
        return c;
    }

    public static boolean beforeAndroidTen() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Turns a picked URI into an entity. An authority that contains a dot marks a provider URI:
     * UriParser resolves it to a path, and the time comes from ViewHelper called with 0L as its
     * second argument. Any other URI string is used directly as the path with time -1, so
     * pathToEntity falls back to its own time source. uri must not be null.
     */
    public static MediaEntity parseUri(Context context, Uri uri) {
        MediaEntity ret = null;
        if (!TextUtils.isEmpty(uri.getAuthority()) && uri.getAuthority().contains(".")) {
            String filePath = UriParser.getFilePathFromUrk(context, uri, MimeType.fileToType(uri.toString()));
            ret = pathToEntity(filePath, ViewHelper.getDateTakenFromPath(uri.toString(), 0L));
        } else {
            ret = pathToEntity(uri.toString(), -1L);
        }
        return ret;
    }

    /**
     * Returns null for an empty path, for a path that FileUtils reports as missing, or when any
     * step throws. Otherwise it returns an entity with path, time and size, plus video or image
     * details.
     */
    private static MediaEntity pathToEntity(String filePath, long createTime) {
        MediaEntity mediaFile = null;

        if (TextUtils.isEmpty(filePath))
            return mediaFile;

        FileInputStream in = null;
        ParcelFileDescriptor pfd = null;
        ContentProviderClient pc = null;
        long size = 0;
        File imageFile = null;

        if (velvenor.freedom.os.io.FileUtils.isFileExists(filePath)) {
            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth, outHeight and outMimeType without
                // allocating the pixels.
                opt.inJustDecodeBounds = true;
                // Content paths are read through a ContentProviderClient and a file descriptor,
                // and their size is the descriptor's stat size.
                if (MimeType.isContent(filePath)) {
                    Uri uri = Uri.parse(filePath);
                    pc = SolteFenApplication.getInstance().getContentResolver().acquireContentProviderClient(uri);
                    pfd = pc.openFile(uri, "r");
                    BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opt);
                    // The size is in bytes, as in the file branch below.
                    size = pfd.getStatSize();
                    // A non-positive time, such as the -1 passed by parseUri, is replaced with the
                    // date taken from the path.
                    if (createTime <= 0)
                        createTime = ViewHelper.getDateTakenFromPath(filePath);
                } else {
                    imageFile = new File(filePath);
                    BitmapFactory.decodeFile(filePath, opt);
                    // An IOException here only leaves size at 0, and the entity is still built.
                    try {
                        in = new FileInputStream(imageFile); //打开文件
                        // available() gives the readable byte count.
                        size = in.available();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    // For plain files the fallback time is the file's last-modified time in ms,
                    // which File reports as 0 when it cannot be read.
                    if (createTime <= 0)
                        createTime = imageFile.lastModified();
                }

                String mimeType = MimeType.fileToType(filePath);
                MediaEntity.Builder builder = MediaEntity.newBuilder()
                        .localPath(filePath)
                        .createTime(createTime)
                        .size(size);
                // Videos take width, height and duration from VideoInfoHelper. getDurationS() is
                // multiplied by 1000, so 12 becomes 12000.
                if (MimeType.isVideo(mimeType)) {
                    //处理视频文件
                    VideoInfoBean info = VideoInfoHelper.Companion.getVideoInfo(filePath);
                    builder
                            .width(info.getVideoWidth())
                            .mimeType(mimeType)
                            .height(info.getVideoHeight())
                            .duration(info.getDurationS() * 1000L);
                } else {
                    // Images use the decoder's outMimeType rather than the path-based type, plus
                    // the orientation from PhotoTools.
                    int orientation = PhotoTools.Companion.getPhotoOrientationBG(filePath);
                    builder.mimeType(opt.outMimeType)
                            .orientation(orientation)
                            .width(opt.outWidth)
                            .height(opt.outHeight);
                }
                mediaFile = builder.build();

            } catch (Exception e) {
                // Any failure in the steps above ends here and leaves mediaFile null.
                e.printStackTrace();
            } finally {
                // Releases the provider client and closes the descriptor and the stream for
                // whichever branch ran. Each of them stays null when its branch was not taken.
                if (pc != null)
                    pc.release();
                if (pfd != null)
                    try {
                        pfd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if (in != null) {
                    try {
                        in.close();
                        in = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mediaFile;
    }

    /**
     * As in AlbumLoader, the empty override keeps a media store change from triggering a reload.
     */
    @Override
    public void onContentChanged() {

    }
}
