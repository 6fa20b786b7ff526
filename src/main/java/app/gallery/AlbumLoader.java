/*
 * Loads the album list for a media picker, one row per MediaStore bucket with id, cover path,
 * bucket id, display name, MIME type and item count. createAlbumQuery builds the selection and
 * arguments a caller hands to the constructor. Below Android Q the provider groups and counts the
 * rows; on Q and later loadInBackground groups the raw rows itself into a cursor with the same
 * columns. openPicker launches the system content picker, and getSelectedMedia turns its result
 * into MediaEntity objects through MediaLoader.
 */
package app.gallery;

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

import app.storage.FileUtils;
import view.Logger2;
import com.seltanex.soltefen.views.upload.local_gallery.model.AlbumCollection;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * 加载 ALBUM 数据
 */
public class AlbumLoader extends CursorLoader {
    /**
     * Set in every constructor call and read by loadInBackground for the elapsed-time log; because
     * it is static, a newer loader overwrites it.
     */
    public static long loadStartTime = 0;

    public AlbumLoader(Context context, AlbumCollection albumCollection, int mediaType, String selection, String[] selectionArgs) {
        // Below Q the COUNT(*) projection needs the GROUP BY suffix that createAlbumQuery adds; on
        // Q and later counting moves to loadInBackground. Sorting by display name orders albums
        // alphabetically either way.
        super(context, FILE_URI, isBelowQ() ? ALBUM_PROJECTION_COUNT : ALBUM_PROJECTION_LEGACY,
                selection,
                selectionArgs,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + " ASC");
        loadStartTime = System.currentTimeMillis();
    }

    public static final Uri FILE_URI = MediaStore.Files.getContentUri("external");
    /**
     * Columns of the cursor built on Q and later; "count" matches the alias in
     * ALBUM_PROJECTION_COUNT, so readers see the same column names on every SDK level.
     */
    public static final String[] ALBUM_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            "count",
    };

    public static final String[] ALBUM_PROJECTION_COUNT = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            "COUNT(*) AS count",
    };

    private static boolean isBelowQ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static final String[] ALBUM_PROJECTION_LEGACY = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE
    };

    /**
     * Cuts the cache directory's absolute path just after its first "data", so
     * /storage/emulated/0/Android/data/x/cache gives /storage/emulated/0/Android/data. Empty when
     * there is no cache directory or no "data" in the path.
     */
    public static String getExternalRootPath(Context context) {
        File dataCacheDirectory = FileUtils.getCacheDirectory(context);
        if (dataCacheDirectory != null) {
            String absolutePath = dataCacheDirectory.getAbsolutePath();
            int indexOf = absolutePath.indexOf("data");
            if (indexOf != -1) {
                return absolutePath.substring(0, indexOf + 4);
            }
        }
        return "";
    }

    public static String [] getImageVideoArgs(Context context) {
        return new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                getExcludedPathPattern(context)
        };
    }

    /**
     * Appends /% so NOT LIKE leaves out everything under the root; an empty root keeps the
     * argument empty, so no directory is excluded.
     */
    private static String getExcludedPathPattern(Context context) {
        String root = getExternalRootPath(context);
        return root.isEmpty() ? root : root + "/%";
    }

    public static String [] getMediaTypeArgs(Context context, int mediaType) {
        return new String[]{
                String.valueOf(mediaType),
                getExcludedPathPattern(context)
        };
    }

    /**
     * Single-type selection plus GROUP BY. Media types 1 and 3 are MediaStore's image and video
     * codes, so videos without a positive duration are dropped.
     */
    public static String getAlbumSelection(Context context) {
        return "media_type=? AND _size>0 AND (media_type=1 OR (media_type=3 AND duration> 0)) AND _data NOT LIKE ?" + ALBUM_GROUP_BY;
    }

    /**
     * MimeType.ofImage() and ofVideo() get a single-type selection, and any other value gets the
     * mixed image-and-video one. GROUP BY is added only below Q, to match the constructor's
     * projection, and the argument arrays follow the ? placeholders in order.
     */
    public static MediaQuery createAlbumQuery(Context context, int mediaType) {
        String selection;
        String [] selectionArgs;
        if(mediaType == MimeType.ofImage() || mediaType == MimeType.ofVideo()) {
            selection = isBelowQ() ? getAlbumSelection(context)
                    : "media_type=? AND _size>0 AND (media_type=1 OR (media_type=3 AND duration> 0)) AND _data NOT LIKE ?";
            selectionArgs = getMediaTypeArgs(context, (mediaType == MimeType.ofImage() ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            selection = "(media_type=? OR media_type=?) AND _size>0 AND (media_type=1 OR (media_type=3 AND duration> 0)) AND _data NOT LIKE ?";
            if (isBelowQ()) {
                selection += ALBUM_GROUP_BY;
            }
            selectionArgs = getImageVideoArgs(context);
        }
        return new MediaQuery(selection, selectionArgs);
    }

    /**
     * The provider wraps the selection in parentheses, so the leading ) closes that group and the
     * provider's own closing parenthesis ends GROUP BY (bucket_id, giving one row per bucket.
     */
    private static final String ALBUM_GROUP_BY = ") GROUP BY (" + MediaStore.MediaColumns.BUCKET_ID;

    /**
     * Left empty, so MediaStore changes do not trigger a reload.
     */
    @Override
    public void onContentChanged() {
        // Ignore content changed events. Do not monitor changes.
    }

    @Override
    public Cursor loadInBackground() {
        final Cursor result = super.loadInBackground();

        Logger2.logError("pribevia", "加载文件夹获取初始数据耗时：" + (System.currentTimeMillis() - loadStartTime) + "ms");

        // Below Q the provider has already grouped and counted, so its cursor is returned as-is.
        if (isBelowQ()) {
            return result;
        }

        MatrixCursor externalCursor = new MatrixCursor(ALBUM_PROJECTION);
        // A null query result yields the empty cursor.
        if (result != null) {
            // Keyed by bucket id; insertion order keeps the query's display-name order. Rows in
            // buckets A, A, B create album A from the first row with count 1, call addCaptureCount
            // on it for the second row, then create B. Column indexes 0 to 4 follow
            // ALBUM_PROJECTION_LEGACY.
            Map<String, MediaAlbum> tempAlbums = new LinkedHashMap<>();
            String coverPath = null;
            while (result.moveToNext()) {
                String bucketId = result.getString(2);
                String localPath = result.getString(1);
                if (TextUtils.isEmpty(coverPath)) {
                    coverPath = localPath;
                }
                MediaAlbum album = tempAlbums.get(bucketId);
                if (album == null) {
                    album = MediaAlbum.valueOf(result.getLong(0),
                            bucketId,
                            localPath,
                            result.getString(3),
                            result.getString(4),
                            1);
                    tempAlbums.put(bucketId, album);
                } else {
                    album.addCaptureCount();
                }
            }

            for (Map.Entry<String, MediaAlbum> entry : tempAlbums.entrySet()) {
                MediaAlbum album = entry.getValue();
                externalCursor.addRow(new String[]{
                        String.valueOf(album.getId()), album.getCoverPath(),
                        album.getBucketId(),
                        album.getDisplayName(getContext()), album.getMimeType(),
                        String.valueOf(album.getCount())});
            }
            result.close();
        }
        return externalCursor;
    }

    /**
     * Reads openPicker's result: every ClipData item when present, otherwise the single getData()
     * Uri. Items that loadMediaEntity cannot build are skipped, and a null Intent gives an empty
     * set. Order and duplicates follow MediaEntity's comparison in the TreeSet.
     */
    public static TreeSet getSelectedMedia(Context context, Intent data) {
        TreeSet<MediaEntity> medias = new TreeSet<>();
        if(data == null) {
            return medias;
        }

        ClipData clipData = data.getClipData();
        if(clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                MediaEntity media = MediaLoader.loadMediaEntity(context, item.getUri());
                if (media != null) {
                    medias.add(media);
                }
            }
        } else {
            MediaEntity media = MediaLoader.loadMediaEntity(context, data.getData());
            if(media != null) {
                medias.add(media);
            }
        }

        return medias;
    }

    public static void openPicker(Activity activity, int mediaType, boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if(mediaType == MimeType.ofImage()) {
            intent.setType("image/*");
        } else if(mediaType == MimeType.ofVideo()) {
            intent.setType("video/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 10021);
        }
    }
}
