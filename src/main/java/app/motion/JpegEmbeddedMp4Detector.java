/*
 * Scans a JPEG file front to back in 256 KiB chunks for the ASCII bytes ftyp. A hit counts as a
 * candidate MP4 start when it is preceded by a big-endian size of 16 to 128 and followed by an
 * alphanumeric brand. Each candidate past offset 0 is checked with DetectorUtils.extractVideoTrack
 * over the rest of the file, and the first one with a video track wins. Read failures and
 * exceptions yield null.
 */
package app.motion;

import android.os.ParcelFileDescriptor;
import android.system.Os;

import com.soltefen.lego.helper.MotionPhotoDetector;

import java.nio.charset.StandardCharsets;

/**
 * Finds an MP4 appended to a JPEG by scanning the file for a plausible ftyp box.
 */
public final class JpegEmbeddedMp4Detector implements MotionVideoDetector {
    public static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);

    @Override
    public String getFormatName() {
        return "jpeg_embedded_mp4";
    }

    @Override
    public boolean supportsMimeType(String mimeType) {
        return "image/jpeg".equalsIgnoreCase(mimeType)
                || "image/jpg".equalsIgnoreCase(mimeType);
    }

    @Override
    public Boolean isMotionPhoto(ParcelFileDescriptor fd) {
        return findVideoRange(fd) != null;
    }

    @Override
    public MotionPhotoDetector.EmbeddedVideo findVideoRange(ParcelFileDescriptor fd) {
        long fileSize = fd.getStatSize();
        // A file of 16 bytes or fewer cannot hold the 16-byte ftyp header that extractVideoTrack
        // requires.
        if (fileSize <= Integer.BYTES * 4) {
            return null;
        }
        int chunkSize = 256 * 1024;
        int overlap = Integer.BYTES * 4;
        byte[] buffer = new byte[chunkSize + overlap];
        long offset = 0;
        int carried = 0;

        try {
            while (offset < fileSize) {
                // A marker may cross a chunk boundary, so the last bytes of each
                // chunk are carried to the front of the buffer for the next scan.
                int toRead = (int) Math.min(chunkSize, fileSize - offset);
                // New data is read in after the carried bytes, so buffer index i maps to file
                // position offset - carried + i.
                int readBytes = Os.pread(fd.getFileDescriptor(), buffer, carried, toRead, offset);
                if (readBytes <= 0) {
                    return null;
                }
                int validBytes = carried + readBytes;
                int markerOffset = DetectorUtils.indexOf(buffer, validBytes, FTYP_MARKER);
                while (markerOffset >= 0) {
                    // A markerOffset of at least 4 keeps the size bytes inside the buffer, and the
                    // brand check is bounded by validBytes.
                    if (markerOffset >= Integer.BYTES
                            && DetectorUtils.isPlausibleBoxSize(buffer, markerOffset - Integer.BYTES)
                            && isAlphanumericFourCc(buffer, validBytes, markerOffset + FTYP_MARKER.length)) {
                        // The video is taken to run to the end of the file; a box
                        // at offset 0 is skipped.
                        long ftypOffset = offset - carried + markerOffset - Integer.BYTES;
                        // Example: in the second chunk offset is 262144 and carried is 16, so a
                        // marker at buffer index 10 gives a box start of 262144 - 16 + 10 - 4 =
                        // 262134.
                        if (ftypOffset > 0) {
                            MotionPhotoDetector.EmbeddedVideo video = DetectorUtils.extractVideoTrack(
                                    fd,
                                    ftypOffset,
                                    fileSize - ftypOffset);
                            if (video != null) {
                                return video;
                            }
                        }
                    }
                    // A failed candidate does not end the scan. The search resumes just past this
                    // marker in the same chunk.
                    markerOffset = DetectorUtils.indexOfFrom(
                            buffer, validBytes, FTYP_MARKER, markerOffset + FTYP_MARKER.length);
                }
                // Keeps the last 16 valid bytes, so a marker and its size field split across two
                // chunks are found on the next pass.
                carried = Math.min(overlap, validBytes);
                System.arraycopy(buffer, validBytes - carried, buffer, 0, carried);
                offset += readBytes;
            }
        } catch (Exception ignored) {
            // treated as no video
        }
        return null;
    }

    /**
     * Checks that the four bytes after the marker (the major brand) are digits, ASCII letters or
     * spaces, and that they lie within the first length bytes.
     */
    public static boolean isAlphanumericFourCc(byte[] data, int length, int offset) {
        if (offset < 0 || offset + FTYP_MARKER.length > length) {
            return false;
        }
        for (int i = 0; i < FTYP_MARKER.length; i++) {
            int c = data[offset + i] & 0xff;
            if (c != ' '
                    && (c < '0' || c > '9')
                    && (c < 'A' || c > 'Z')
                    && (c < 'a' || c > 'z')) {
                return false;
            }
        }
        return true;
    }
}
