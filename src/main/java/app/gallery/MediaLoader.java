/*
 * Queries MediaStore's Files table for the images and videos of a picker grid, and builds single
 * MediaEntity objects from a path or Uri. createAlbumLoader chooses a selection and matching
 * arguments from the media type and whether the album is the all-media album, then constructs a
 * MediaLoader. The constructor picks the projection and sort order by SDK level and by the
 * date-order setting read from Global. loadMediaEntity and buildMediaEntity work apart from the
 * loader, decoding only image bounds or reading video info to fill size, dimensions, time and MIME
 * type.
 */
package app.gallery;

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
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import app.imageload.ImageUtils;
import app.share3.MediaFileResolver;
import app.storage.FileUtils;
import com.soltefen.th_base.media.videos.VideoInfoBean;
import app.video.info.VideoInfoLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaLoader extends CursorLoader {
    public static final Uri FILE_URI = MediaStore.Files.getContentUri("external");
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            "latitude",
            "longitude",
            MediaStore.MediaColumns.ORIENTATION,
            MediaStore.MediaColumns.DURATION,
            "th_time",
            "th_format_date"
    };

    public static boolean isBelowQ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Projection used below Q. th_time is date_taken in milliseconds when positive, otherwise
     * date_modified (seconds) times 1000; th_format_date is the same moment as a local yyyy-MM-dd
     * string. For example, date_taken 0 and date_modified 1000 give th_time 1000000, which the
     * sort below Q relies on.
     */
    public static final String[] PROJECTION_WITH_DATE = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            "latitude",
            "longitude",
            MediaStore.MediaColumns.ORIENTATION,
            MediaStore.MediaColumns.DURATION,
            "(CASE WHEN " + MediaStore.MediaColumns.DATE_TAKEN + ">0 THEN " + MediaStore.MediaColumns.DATE_TAKEN + " ELSE " + MediaStore.MediaColumns.DATE_MODIFIED + "*1000 end) AS th_time",
            "(CASE WHEN " + MediaStore.MediaColumns.DATE_TAKEN + ">0 THEN STRFTIME('%Y-%m-%d', " + MediaStore.MediaColumns.DATE_TAKEN + "/1000, 'unixepoch', 'localtime') ELSE STRFTIME('%Y-%m-%d', " + MediaStore.MediaColumns.DATE_MODIFIED
                    + ", 'unixepoch', 'localtime') END) AS th_format_date",
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_ADDED

    };

    /**
     * Builds the NOT LIKE argument from the cache path cut just after its first "data", followed
     * directly by %. With no slash before the wildcard, any path starting with that prefix is
     * excluded. Empty when there is no cache directory or "data" does not appear.
     */
    private static String getExternalRootPath(Context context){
        File dataCacheDirectory = FileUtils.getCacheDirectory(context);
        if (dataCacheDirectory != null) {
            String absolutePath = dataCacheDirectory.getAbsolutePath();
            int indexOf = absolutePath.indexOf("data");
            if (indexOf != -1) {
                return absolutePath.substring(0, indexOf + 4) + "%";
            }
        }
        return "";
    }

    /**
     * Maps the Global date-order setting to a column: 1 gives date_modified, 2 gives date_added,
     * and any other value gives date_taken. MediaStore keeps the first two in seconds and
     * date_taken in milliseconds, so the sort values are not in one unit across settings.
     */
    public static String getSortColumn(){
        int type = Global.getMediaLoadOrderByDate();
        if (type == 1) {
            return MediaStore.MediaColumns.DATE_MODIFIED;
        } else if(type == 2){
            return MediaStore.MediaColumns.DATE_ADDED;
        } else {
            return MediaStore.MediaColumns.DATE_TAKEN;
        }
    }

    /**
     * Below Q the computed th_time alias from PROJECTION_WITH_DATE is the key; on Q and later the
     * raw column from getSortColumn is sorted newest first.
     */
    public static String querySortOrder() {
        if(isBelowQ()) {
            return "th_time DESC";
        }
        return getSortColumn() + " DESC";
    }

    /**
     * The three arrays differ only at index 9, which holds the column getSortColumn chooses for
     * the same setting, so readers can take the sort date from a fixed position. Indexes 10 to 12
     * always hold date_modified, date_added and date_taken, and none of these arrays has location
     * or computed columns.
     */
    public static String[] queryProjection() {
        int type = Global.getMediaLoadOrderByDate();
        if (type == 1) {
            return new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.WIDTH,
                    MediaStore.MediaColumns.HEIGHT,
                    MediaStore.MediaColumns.ORIENTATION,
                    MediaStore.MediaColumns.DURATION,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.MediaColumns.DATE_TAKEN
            };
        } else if(type == 2) {
            return new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.WIDTH,
                    MediaStore.MediaColumns.HEIGHT,
                    MediaStore.MediaColumns.ORIENTATION,
                    MediaStore.MediaColumns.DURATION,
                    MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.MediaColumns.DATE_TAKEN
            };
        } else {
            return new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.WIDTH,
                    MediaStore.MediaColumns.HEIGHT,
                    MediaStore.MediaColumns.ORIENTATION,
                    MediaStore.MediaColumns.DURATION,
                    MediaStore.MediaColumns.DATE_TAKEN,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.MediaColumns.DATE_TAKEN
            };
        }
    }

    /**
     * Each argument helper lists its values in the order of the ? placeholders in
     * createAlbumLoader's selections: type codes first, then the bucket id if any, then the
     * excluded-path pattern.
     */
    public static String[] getMediaArgsWithBucket(Context context, String bucketId) {
        return new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                bucketId,
                getExternalRootPath(context)
        };
    }

    public static String[] getSingleTypeArgsWithBucket(Context context, int single_type, String bucketId) {
        return new String[]{
                String.valueOf(single_type),
                bucketId,
                getExternalRootPath(context)
        };
    }

    public static String [] getImageVideoArgs(Context context) {
        return new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                getExternalRootPath(context)
        };
    }

    private static String[] getSingleTypeArgs(Context context, int single_type) {
        return new String[]{
                String.valueOf(single_type),
                getExternalRootPath(context)
        };
    }

    /**
     * album must not be null. The all-media album filters only by type, while any other album adds
     * bucket_id. For a single type, mediaType must equal MimeType.ofImage() or ofVideo(); any
     * other value selects both images and videos. Every branch requires _size>0, and the duration
     * clause, where present, drops videos without a positive duration.
     */
    public static CursorLoader createAlbumLoader(Context context, int id, int mediaType, MediaAlbum album, int page_size, boolean allow_select_duplicate, boolean unknow_time_data) {

        String [] selectionArgs;
        String selection;

        if(album.isAll()) {
            if(mediaType == MimeType.ofImage()) {
                selectionArgs = getSingleTypeArgs(context, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                selection = "media_type=? AND _size>0 AND (media_type=1 OR (media_type=3 AND duration> 0)) AND _data NOT LIKE ?";
            } else if(mediaType == MimeType.ofVideo()) {
                selectionArgs = getSingleTypeArgs(context, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                selection = "media_type=? AND _size>0 AND (media_type=1 OR (media_type=3 AND duration> 0)) AND _data NOT LIKE ?";
            } else {
                selectionArgs = getImageVideoArgs(context);
                selection = "(media_type=? OR media_type=?) AND _size>0 AND (media_type=1 OR (media_type=3 AND duration> 0)) AND _data NOT LIKE ?";
            }
        } else {
            if(mediaType == MimeType.ofImage()) {
                selectionArgs = getSingleTypeArgsWithBucket(context, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, album.getBucketId());
                selection = "media_type=? AND  bucket_id=? AND _size>0 AND _data NOT LIKE ?";
            } else if(mediaType == MimeType.ofVideo()) {
                selectionArgs = getSingleTypeArgsWithBucket(context, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, album.getBucketId());
                selection = "media_type=? AND  bucket_id=? AND _size>0 AND (media_type=1 OR (media_type=3 AND duration> 0)) AND _data NOT LIKE ?";
            } else {
                selectionArgs = getMediaArgsWithBucket(context, album.getBucketId());
                selection = "(media_type=? OR media_type=?) AND  bucket_id=? AND _size>0 AND (media_type=1 OR (media_type=3 AND duration> 0)) AND _data NOT LIKE ?";
            }
        }
        CursorLoader loader = new MediaLoader(context, selection, selectionArgs, unknow_time_data);
        return loader;
    }

    public static MediaEntity loadMediaEntity(Context context, Uri uri) {
        if(TextUtils.isEmpty(uri.getAuthority()) || !uri.getAuthority().contains(".")) {
            return buildMediaEntity(uri.toString(), -1L);
        }
        String path = MediaFileResolver.resolvePath(context, uri, MimeType.fileToType(uri.toString()));
        return buildMediaEntity(path, ViewUtils.getPhotoTakenTime(path, 0L));
    }

    /**
     * Returns null for an empty path, for a path FileUtils.isValidMediaFile rejects, or on any
     * exception along the way, such as a missing provider client or an unreadable file. photoTime
     * is used only when positive; otherwise the time is looked up. Resources opened in either
     * branch are released in finally.
     */
    public static MediaEntity buildMediaEntity(String filePath, long photoTime) {
        if(TextUtils.isEmpty(filePath)) {
            return null;
        }
        ContentProviderClient provider = null;
        ParcelFileDescriptor descriptor = null;
        FileInputStream inputStream = null;
        try {
            if(!FileUtils.isValidMediaFile(filePath)) {
                return null;
            }
            long kb = 0;
            long createTime = 0;
            BitmapFactory.Options option = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth, outHeight and outMimeType without allocating
            // pixel memory.
            option.inJustDecodeBounds = true;
            if(MimeType.isContent(filePath)) {
                Uri uri = Uri.parse(filePath);
                // Content Uris are read through a provider client and a read-only descriptor;
                // getStatSize gives the byte count, or -1 when the size is unknown.
                provider = SolteFenApplication.getInstance2().getContentResolver().acquireContentProviderClient(uri);
                descriptor = provider.openFile(uri, "r");
                BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, option);
                kb = descriptor.getStatSize();
                createTime = photoTime <= 0 ? ViewUtils.getPhotoTakenTime(filePath) : photoTime;
            } else {
                File file = new File(filePath);
                BitmapFactory.decodeFile(filePath, option);

                try {
                    inputStream = new FileInputStream(file);
                    // The readable byte count, in bytes as in the content branch above.
                    kb = inputStream.available();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // lastModified is in milliseconds and is 0 if the file cannot be read.
                createTime = photoTime <= 0 ? file.lastModified() : photoTime;
            }

            String mimeType = MimeType.fileToType(filePath);
            MediaEntity.Builder builder = MediaEntity.newBuilder().localPath(filePath).createTime(createTime).size(kb);
            if(MimeType.isVideo(mimeType)) {
                VideoInfoBean info = VideoInfoLoader.Companion.getVideoInfo(filePath);
                // Video width and height come from VideoInfoLoader rather than the bitmap bounds,
                // and duration is converted from seconds to milliseconds, so 12 s becomes 12000.
                return builder.width(info.getVideoWidth()).mimeType(mimeType).height(info.getVideoHeight()).duration(info.getDurationS() * 1000L).build();
            } else {
                // Images take the MIME type reported by the decoder instead of fileToType's
                // result, along with the EXIF rotation.
                return builder.mimeType(option.outMimeType).orientation(ImageUtils.Companion.readExifRotation(filePath)).width(option.outWidth).height(option.outHeight).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each resource is released on its own, so a failure closing one does not leave the
            // others open.
            if(provider != null) {
                provider.release();
            }
            if(descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public MediaLoader(Context context, String selection, String[] selectionArgs, boolean unknowTime) {
        // Projection and sort are chosen together so the sort key is always selected:
        // PROJECTION_WITH_DATE with th_time below Q, otherwise queryProjection with getSortColumn.
        // Each reads the Global setting separately during construction.
        super(context, FILE_URI, isBelowQ() ? PROJECTION_WITH_DATE : queryProjection(), selection, selectionArgs, querySortOrder());
    }

    /**
     * Empty, so the grid is not reloaded on MediaStore changes.
     */
    @Override
    public void onContentChanged() {
        // Ignore content changed events. Do not monitor changes.

    }

    @Override
    public Cursor loadInBackground() {
        return super.loadInBackground();
    }
}
