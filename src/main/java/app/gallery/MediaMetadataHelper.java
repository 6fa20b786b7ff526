package app.gallery;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.soltefen.lego.entity.MediaEntity;

import app.imageload.ImageUtils;
import bm.LocalUriChecker;

import com.seltanex.soltefen.app.SolteFenApplication;

import java.io.InputStream;

/**
 * Reads size and rotation of local media: image bounds without decoding pixels, the rotation of a
 * video from its metadata, and the EXIF rotation of gallery images.
 */
public final class MediaMetadataHelper {

    private MediaMetadataHelper() {
    }

    /**
     * Width and height of an image file or of a media-store {@code content://} address (a photo
     * picked from the phone's gallery); {0, 0} when it cannot be read.
     */
    public static int[] getImageSize(String path) {
        int[] size = new int[2];
        if (TextUtils.isEmpty(path)) {
            return size;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (LocalUriChecker.isContentUri(path)) {
            try (InputStream in = SolteFenApplication.getInstance2().getContentResolver().openInputStream(Uri.parse(path))) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
                return size;
            }
        } else {
            BitmapFactory.decodeFile(path, options);
        }
        size[0] = Math.max(0, options.outWidth);
        size[1] = Math.max(0, options.outHeight);
        return size;
    }

    /** Rotation of a video in degrees (0, 90, 180 or 270); 0 when unknown. */
    public static int getRotation(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return TextUtils.isEmpty(rotation) ? 0 : Integer.parseInt(rotation);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sets the rotation of a gallery image from its EXIF data. From Android 10 on, the rotation the
     * media store already gave (above 0) is kept; before, EXIF is always read. Videos and files
     * whose EXIF cannot be read are left as they are.
     */
    public static void queueOrientationFix(MediaEntity file, boolean isAndroid10OrLater) {
        if (file == null || TextUtils.isEmpty(file.getLocalPath())) {
            return;
        }
        String mimeType = file.getMimeType();
        if (mimeType != null && !mimeType.startsWith("image")) {
            return;
        }
        if (isAndroid10OrLater && file.getOrientation() > 0) {
            return;
        }
        int degree = ImageUtils.Companion.readExifRotation(file.getLocalPath());
        if (degree >= 0) {
            file.setOrientation(degree);
        }
    }
}
