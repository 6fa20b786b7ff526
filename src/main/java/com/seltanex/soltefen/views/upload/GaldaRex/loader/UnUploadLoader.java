/*
 * A CursorLoader that queries the MediaStore Files table for image and video rows, returning each
 * row's id, data path and MIME type. Callers build the filter with getSelections and pass its
 * clause and arguments to the constructor. The filter keeps images and videos larger than zero
 * bytes, and keeps only those videos longer than one second. Static helpers also open the system
 * content picker and turn its result Intent into MediaEntity objects.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.loader;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.soltefen.lego.entity.MediaEntity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

import java.util.TreeSet;

public class UnUploadLoader extends CursorLoader {

    /**
     * The external Files table holds both images and videos, so one query covers both media types.
     */
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
    };

    /**
     * The clause begins with " AND (", so it only works appended after a complete clause. It keeps
     * every image and only videos whose duration is above 1000 ms, so an 800 ms or exactly 1000 ms
     * video is dropped.
     */
    private static final String FILTER_VIDEO_DURATION_0 = " AND ("
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            + " OR ("
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            + " AND "
            + MediaStore.MediaColumns.DURATION + "> 1000))";

    public static final int SELECT_SYSTEM_REQUEST_CODE = 10021;
    /**
     * The clause has two "?" placeholders, filled in order by the image and then the video
     * media-type values.
     */
    public static Selection getSelections() {
        String selections = getSelectionSingle();
        String[] selectionArgs = getSelectionArgsForSingleMediaType();
        return new Selection(selections,selectionArgs);
    }
    /**
     * Left empty, so MediaStore changes do not force a reload while the loader is started; fresh
     * data comes only from an explicit load.
     */
    @Override
    public void onContentChanged() {

    }
    @Override
    public Cursor loadInBackground() {
        return super.loadInBackground();
    }
    /**
     * The sort order is null, so rows come back in the provider's default order.
     */
    public UnUploadLoader(Context context, String selection, String[] selectionArgs) {
        super(context, QUERY_URI, PROJECTION, selection, selectionArgs, null);
    }

    private static boolean beforeAndroidTen() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
    /**
     * Any type other than MimeType.ofImage() or ofVideo() asks for both images and videos through
     * EXTRA_MIME_TYPES. isOrigin decides whether the user may pick more than one item.
     */
    public static void startPickSystemAlbum(Activity activity, int type,boolean isOrigin) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if(type == MimeType.ofImage()){
            intent.setType("image/*");
        }else if(type == MimeType.ofVideo()){
            intent.setType("video/*");
        }else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isOrigin);
        // If no activity can handle the Intent, nothing starts and no result with
        // SELECT_SYSTEM_REQUEST_CODE arrives.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, SELECT_SYSTEM_REQUEST_CODE);
        }
    }

    /**
     * A multi-item pick arrives as ClipData and a single pick through getData. Each URI goes
     * through AlbumMediaLoader.parseUri and null results are dropped. A null Intent gives an empty
     * set, and ordering and duplicate removal follow MediaEntity's comparison.
     */
    public static TreeSet<MediaEntity> parseSystemData(Context context, Intent data) {
        TreeSet<MediaEntity> result = new TreeSet<>();
        if (data == null) return result;
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                MediaEntity entity = AlbumMediaLoader.parseUri(context,item.getUri());
                if (entity != null) {
                    result.add(entity);
                }
            }
        } else {
            MediaEntity item = AlbumMediaLoader.parseUri(context, data.getData());
            if (item != null)
                result.add(item);
        }
        return result;
    }

    /**
     * Get selection args for single media type
     *
     * @return args
     */
    private static String[] getSelectionArgsForSingleMediaType() {
        return new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
    }
    /**
     * Builds "(media_type=? OR media_type=?) AND size>0" from the column constants, then appends
     * the duration filter.
     */
    private static String getSelectionSingle() {
        String select =
                // image or video
                "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                        + " OR "
                        + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)"
                        + " AND " + MediaStore.MediaColumns.SIZE + ">0";

        // 过滤时长不足1秒的无效视频
        select += FILTER_VIDEO_DURATION_0;

        return select;
    }
}
