package com.seltanex.soltefen.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileDescriptor;

public class Thumbnail {
    public static Bitmap createVideoThumbnailBitmap(FileDescriptor fd, int targetWidth) {
        return createVideoThumbnailBitmap(null, fd, targetWidth);
    }

    public static Bitmap createVideoThumbnailBitmap(String filePath, int targetWidth) {
        return createVideoThumbnailBitmap(filePath, null, targetWidth);
    }

    /**
     * Create a video thumbnail for a video. May return null if the video is
     * corrupt or the format is not supported.
     *
     * @param filePath the path of video file to be loaded, or null to use {@code fd}
     * @param fd       the file descriptor of video to be loaded if filePath is null
     * @param targetWidth the max width of the thumbnail; wider frames are scaled down to it.
     */
    private static Bitmap createVideoThumbnailBitmap(
            String filePath, FileDescriptor fd, int targetWidth) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // filePath wins; fd is used only when filePath is null.
            if (filePath != null) retriever.setDataSource(filePath);
            else retriever.setDataSource(fd);
            // A negative time lets the retriever choose a representative frame.
            bitmap = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            // Release always runs, and its own failures are ignored.
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
            }
        }

        if (bitmap == null) return null;
        return resizeAndCropCenter(bitmap, targetWidth);
    }

    /**
     * Only bitmaps wider than size are scaled, keeping their aspect ratio, e.g. 1920×1080 at 480
     * gives 480×270. Narrower ones are returned untouched.
     */
    private static Bitmap resizeAndCropCenter(Bitmap bitmap, int size) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w > size) {
            float scale = (float) size / w;
            int width = Math.round(scale * w);
            int height = Math.round(scale * h);
            // Extreme aspect ratios can round a side to 0, and then null is returned.
            if (width <= 0 || height <= 0) {
                return null;
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // The source bitmap is recycled, so callers must use only the returned one.
            bitmap.recycle();
            bitmap = scaledBitmap;
        }

        return bitmap;
    }
}
