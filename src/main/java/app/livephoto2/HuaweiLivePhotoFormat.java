package app.livephoto2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * Huawei / HarmonyOS live photo ("moving photo"): the cover, then the video, then a 60-byte tail
 * of three space-padded 20-byte fields, as {@link app.motion.LiveTailV2Detector} and
 * {@link app.motion.LiveTailV6Detector} read it:
 * <pre>
 *   v&lt;version&gt;_f&lt;cover frame index&gt;
 *   &lt;play start ms&gt;:&lt;cover ms&gt;     (start is 600 ms before the cover, at least 0)
 *   LIVE_&lt;video bytes + 20&gt;
 * </pre>
 * The static helpers are shared with {@link HarmonyNextWriter}, which writes the "v6" tail.
 */
public final class HuaweiLivePhotoFormat implements LivePhotoFormat {

    /** Width of each tail field; the tail is three of them. */
    public static final int FIELD_SIZE = 20;
    public static final int FOOTER_SIZE = 3 * FIELD_SIZE;
    /** Version written for live photos made here (not shot by the system camera). */
    public static final String FOOTER_VERSION = "v3";
    /** The play info starts this many milliseconds before the cover frame. */
    public static final long AUTO_PLAY_DURATION_MS = 600;
    /** Frame rate assumed when the video track does not state one. */
    public static final int DEFAULT_FRAME_RATE = 30;
    /** Largest cover (in pixels) that is decoded to write an upright copy. */
    public static final long MAX_DECODE_PIXELS = 100_000_000L;

    /**
     * Builds the 60-byte tail for this video. durationUs is the cover-frame timestamp in
     * microseconds (see {@link Mp4Boxes#getVideoDurationUs}); footerVersion is "v3", "v6", ….
     * xmp is the cover's XMP: its MotionPhoto/MicroVideo presentation timestamp is used when
     * durationUs is unknown (negative).
     */
    public static byte[] buildFooter(File videoFile, byte[] xmp, String footerVersion, long durationUs)
            throws IOException {
        long videoSize = videoFile.length();
        if (videoSize <= 0) throw new IOException("Empty live photo video");
        long coverUs = durationUs >= 0 ? durationUs : timestampFromXmp(xmp);
        if (coverUs < 0) coverUs = 0;

        long frameIndex = coverUs * readFrameRate(videoFile) / 1_000_000L;
        long coverMs = coverUs / 1000L;
        long startMs = Math.max(0L, coverMs - AUTO_PLAY_DURATION_MS);

        StringBuilder footer = new StringBuilder(FOOTER_SIZE);
        footer.append(pad(footerVersion + "_f" + frameIndex));
        footer.append(pad(startMs + ":" + coverMs));
        footer.append(pad("LIVE_" + (videoSize + FIELD_SIZE)));
        return footer.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Checks that the image can be decoded and is not too large to rotate in memory; throws
     * otherwise.
     */
    public static void validateImage(File imageFile) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Undecodable live photo cover: " + imageFile.getName());
        }
        if ((long) bounds.outWidth * bounds.outHeight > MAX_DECODE_PIXELS) {
            throw new IOException("Live photo cover too large: "
                    + bounds.outWidth + "x" + bounds.outHeight);
        }
    }

    /**
     * Writes imageFile turned upright by its EXIF orientation (2..8) as a JPEG to uprightFile,
     * keeping the date, camera and GPS tags and marking the orientation normal.
     */
    public static void writeUprightImage(File imageFile, File uprightFile, ExifInterface exif,
                                         int orientation) throws IOException {
        validateImage(imageFile);
        Bitmap source = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (source == null) throw new IOException("Undecodable live photo cover: " + imageFile.getName());
        Bitmap upright = source;
        try {
            Matrix matrix = orientationMatrix(orientation);
            if (!matrix.isIdentity()) {
                upright = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                        matrix, true);
            }
            try (FileOutputStream out = new FileOutputStream(uprightFile)) {
                if (!upright.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                    throw new IOException("Failed to encode upright cover");
                }
            }
        } finally {
            if (upright != source) upright.recycle();
            source.recycle();
        }

        ExifInterface output = new ExifInterface(uprightFile);
        if (exif != null) {
            for (String tag : KEPT_TAGS) {
                String value = exif.getAttribute(tag);
                if (value != null) output.setAttribute(tag, value);
            }
        }
        output.setAttribute(ExifInterface.TAG_ORIENTATION,
                String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        output.saveAttributes();
    }

    /** The transform that turns an image with this EXIF orientation upright. */
    public static Matrix orientationMatrix(int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                break;
        }
        return matrix;
    }

    public static String pad(String field) throws IOException {
        if (field.length() > FIELD_SIZE) throw new IOException("Live photo tail field too long: " + field);
        StringBuilder padded = new StringBuilder(field);
        while (padded.length() < FIELD_SIZE) padded.append(' ');
        return padded.toString();
    }

    /** The video track's frame rate, or {@link #DEFAULT_FRAME_RATE}. */
    public static int readFrameRate(File videoFile) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(videoFile.getAbsolutePath());
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null || !mime.startsWith("video/")) continue;
                if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    int rate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    if (rate > 0) return rate;
                }
                break;
            }
        } catch (Exception ignored) {
            // An unreadable track keeps the default rate.
        } finally {
            extractor.release();
        }
        return DEFAULT_FRAME_RATE;
    }

    public static long timestampFromXmp(byte[] xmp) {
        if (xmp == null) return -1L;
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("(?:MotionPhoto|MicroVideo)PresentationTimestampUs=[\"']([0-9]+)[\"']")
                .matcher(new String(xmp, StandardCharsets.UTF_8));
        return matcher.find() ? Long.parseLong(matcher.group(1)) : -1L;
    }

    @Override
    public void write(File cover, File video, File target)
            throws IOException, ParserConfigurationException, TransformerException, SAXException {
        long coverUs = Mp4Boxes.getVideoDurationUs(cover, video);
        byte[] xmp = new ExifInterface(cover).getAttributeBytes(ExifInterface.TAG_XMP);
        byte[] footer = buildFooter(video, xmp, FOOTER_VERSION, coverUs);
        if (HarmonyNextWriter.isHeicFile(cover)) {
            // HEIF covers are kept byte for byte: cover + video + tail.
            try (FileOutputStream out = new FileOutputStream(target)) {
                HarmonyNextWriter.copyFile(cover, out);
                HarmonyNextWriter.copyFile(video, out);
                out.write(footer);
            }
        } else {
            MotionPhotoRestorer.restore(cover, video, target, xmp, false, footer);
        }
    }

    @Override
    public boolean supportsTag(String tag) {
        return "live_tail_v2".equals(tag);
    }

    @Override
    public String getName() {
        return "huawei_live_tail";
    }

    @Override
    public int getFooterSize() {
        return FOOTER_SIZE;
    }

    @Override
    public int getPriority() {
        return 50;
    }

    /** EXIF tags carried over to a re-encoded cover. */
    static final String[] KEPT_TAGS = {
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_DATETIME_ORIGINAL,
            ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_OFFSET_TIME_ORIGINAL,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_GPS_DATESTAMP,
    };
}
