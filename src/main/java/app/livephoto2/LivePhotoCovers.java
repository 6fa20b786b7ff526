package app.livephoto2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cover helpers for the live photo formats: recognises PNG covers and turns a non-JPEG cover
 * (PNG, HEIF, WebP …) into a JPEG beside it, which the caller deletes when it differs from the
 * cover it passed in.
 */
public final class LivePhotoCovers {

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private LivePhotoCovers() {
    }

    /** Whether the file starts with the PNG signature. */
    public static boolean isPng(File file) throws IOException {
        byte[] header = new byte[PNG_SIGNATURE.length];
        try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
            input.readFully(header);
        } catch (java.io.EOFException shortFile) {
            return false;
        }
        return java.util.Arrays.equals(header, PNG_SIGNATURE);
    }

    /**
     * The cover itself when it is a JPEG; otherwise a new JPEG temp file next to it with the same
     * pixels, orientation and date/camera/GPS tags.
     */
    public static File ensureJpegCover(File cover) throws IOException {
        if (cover.length() >= 2 && MotionPhotoRestorer.isJpegFile(cover)) return cover;
        HuaweiLivePhotoFormat.validateImage(cover);
        Bitmap bitmap = BitmapFactory.decodeFile(cover.getAbsolutePath());
        if (bitmap == null) throw new IOException("Undecodable live photo cover: " + cover.getName());
        File jpeg = File.createTempFile("livephoto-cover-", ".jpg", cover.getParentFile());
        boolean success = false;
        try {
            try (FileOutputStream out = new FileOutputStream(jpeg)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                    throw new IOException("Failed to encode JPEG cover");
                }
            }
            copyExif(cover, jpeg);
            success = true;
            return jpeg;
        } finally {
            bitmap.recycle();
            if (!success) jpeg.delete();
        }
    }

    /** Copies the orientation and kept tags; a source without readable EXIF is skipped. */
    private static void copyExif(File source, File jpeg) throws IOException {
        ExifInterface from;
        try {
            from = new ExifInterface(source);
        } catch (IOException | RuntimeException unreadable) {
            return;
        }
        ExifInterface to = new ExifInterface(jpeg);
        String orientation = from.getAttribute(ExifInterface.TAG_ORIENTATION);
        if (orientation != null) to.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
        for (String tag : HuaweiLivePhotoFormat.KEPT_TAGS) {
            String value = from.getAttribute(tag);
            if (value != null) to.setAttribute(tag, value);
        }
        to.saveAttributes();
    }
}
