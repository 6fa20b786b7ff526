/*
 * Reads a video's length in whole seconds and its width and height, from either a file path or a
 * content URI. getVideoInfo tries three readers in turn: MediaMetadataRetriever, then MediaPlayer,
 * then a MediaStore query. It moves on to the next reader whenever duration, width or height is
 * still zero. Each reader builds a new bean, keeps zero for any value it cannot read, swallows its
 * own exceptions, and releases or closes its resource in finally.
 */
package com.seltanex.soltefen.helper;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.MediaUtils;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

public class VideoHelper {
    /**
     * Fields start at 0, and callers read 0 as "unknown".
     */
    public static class VideoInfoBean{
        public int videoWidth;
        public int videoHeight;
        public int durationS;
    }

    /**
     * Column order matters: _getVideoInfoByDB reads DURATION, WIDTH and HEIGHT by position as
     * indexes 7, 9 and 10.
     */
    private static final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.MINI_THUMB_MAGIC,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.ORIENTATION,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT};

    public static VideoInfoBean _getVideoInfoByMMR(String path) {
        VideoInfoBean bean = new VideoInfoBean();
        MediaMetadataRetriever eventInforetriever = null;
        try {
            eventInforetriever = new MediaMetadataRetriever();
            // A content URI goes through the Context and Uri overload, which resolves it with the
            // content resolver; anything else is passed on as a plain path.
            if(MimeType.isContent(path)) {
                eventInforetriever.setDataSource(SolteFenApplication.getInstance(), Uri.parse(path));
            }
            else {
                eventInforetriever.setDataSource(path);
            }
            int seconds = 0;
            int width = 0;
            int height = 0;
            int rotation = 0;

            // Each key is parsed in its own try block. A missing or non-numeric value makes
            // Integer.valueOf throw, and that only leaves the one field at zero.
            try {
                seconds = Integer.valueOf(eventInforetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                width = Integer.valueOf(eventInforetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                height = Integer.valueOf(eventInforetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                rotation = Integer.valueOf(eventInforetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } catch (Throwable e) {
                rotation = 0;
            }

            // Width and height are swapped for a quarter-turn rotation so they describe the frame
            // as shown; for example, 1920x1080 stored with rotation 90 gives 1080x1920.
            if(rotation == 90 || rotation == 270) {
                bean.videoWidth = height;
                bean.videoHeight = width;
            }
            else {
                bean.videoWidth = width;
                bean.videoHeight = height;
            }
            // The metadata duration is in milliseconds and integer division truncates, so a 999 ms
            // clip gives 0 and sends getVideoInfo on to the next reader.
            bean.durationS = seconds / 1000;
        }
        catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(eventInforetriever != null) {
                try {
                    eventInforetriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        return bean;
    }

    public static VideoInfoBean _getVideoInfoByMP(final String path) {
        VideoInfoBean bean = new VideoInfoBean();
        MediaPlayer mp = null;
        try {
            if(MimeType.isContent(path)) {
                // MediaPlayer.create returns an already prepared player, or null on failure; a
                // null makes the getDuration call below throw, and the catch leaves the bean at
                // zeros.
                mp = MediaPlayer.create(SolteFenApplication.getInstance(), Uri.parse(path));
            }
            else {
                mp = new MediaPlayer();
                mp.setDataSource(path);
                // prepare must finish before duration and video size can be read.
                mp.prepare();
            }
            bean.durationS = mp.getDuration() / 1000;
            bean.videoWidth = mp.getVideoWidth();
            bean.videoHeight = mp.getVideoHeight();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(mp != null)
                mp.release();
        }
        return bean;
    }

    public static VideoInfoBean _getVideoInfoByDB(String path) {
        VideoInfoBean bean = new VideoInfoBean();
        Cursor cursor = null;
        try {
            // A content URI is queried directly; for a file path, the external video table is
            // searched for a row whose _data equals the path.
            if(path.startsWith("content")) {
                cursor = SolteFenApplication.getInstance().getContentResolver().query(Uri.parse(path), VIDEO_PROJECTION, null, null, null);
            }
            else {
                cursor = MediaStore.Images.Media.query(SolteFenApplication.getInstance().getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, "_data=?", new String[]{path}, null);
            }

            // Only the first matching row is used; with no match the bean keeps its zeros.
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();

                bean.durationS = cursor.getInt(7) / 1000;
                int orientation = MediaUtils.getVideoOrientation(path);
                // EXIF-style orientation: 6 and 8 mean the video is rotated by 90 or 270 degrees
                if (orientation == 6 || orientation == 8) {
                    // Columns 10 (HEIGHT) and 9 (WIDTH) are swapped here, just as the rotation
                    // swap does in the retriever path.
                    bean.videoWidth = cursor.getInt(10);
                    bean.videoHeight = cursor.getInt(9);
                }
                else {
                    bean.videoWidth = cursor.getInt(9);
                    bean.videoHeight = cursor.getInt(10);
                }
            }
        } catch (Exception e) {
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return bean;
    }

    public static VideoInfoBean getVideoInfo(String path) {
        VideoInfoBean bean = VideoHelper._getVideoInfoByMMR(path);
        // The later result replaces the bean whole rather than merging with it; for example, a
        // duration found here with width 0 is lost if MediaPlayer fails completely.
        if(bean.durationS == 0 || bean.videoWidth == 0 || bean.videoHeight == 0) {
            bean = VideoHelper._getVideoInfoByMP(path);
        }
        if(bean.durationS == 0 || bean.videoWidth == 0 || bean.videoHeight == 0) {
            // Whatever the database query yields is returned, even if it is still all zeros.
            bean = VideoHelper._getVideoInfoByDB(path);
        }

        return bean;
    }
}
