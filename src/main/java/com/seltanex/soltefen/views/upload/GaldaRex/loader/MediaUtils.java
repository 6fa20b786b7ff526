package com.seltanex.soltefen.views.upload.GaldaRex.loader;

import android.media.ExifInterface;

import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.th_base.media.videos.VideoInfoHelper;

import app.gallery.MediaMetadataHelper;

/**
 * Size and orientation of local gallery media for the picker and the upload helpers: image bounds,
 * a video's rotation as an EXIF orientation code, and the EXIF fix of a gallery entity's
 * orientation (done through {@link MediaMetadataHelper}).
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    /** Width and height of an image file; {0, 0} when it cannot be read. */
    public static int[] getImageSize(String path) {
        return MediaMetadataHelper.getImageSize(path);
    }

    /**
     * The video's rotation as an EXIF orientation: ROTATE_90 (6), ROTATE_180 (3), ROTATE_270 (8),
     * NORMAL (1) for an upright video.
     */
    public static int getVideoOrientation(String path) {
        int degrees = VideoInfoHelper.Companion.getVideoOrientation(path);
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * Sets an image entity's orientation from its EXIF data (from Android 10 on, an orientation the
     * media store already gave is kept). The entity is updated before this returns.
     */
    public static void setOrientationAsync(MediaEntity entity, boolean isAndroid10OrLater) {
        MediaMetadataHelper.queueOrientationFix(entity, isAndroid10OrLater);
    }
}
