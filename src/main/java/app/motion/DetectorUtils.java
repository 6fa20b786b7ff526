/*
 * Shared helpers for the detectors: bounded byte-pattern searches over a buffer prefix, a
 * big-endian box-size check, and extractVideoTrack, the final gate each detector here passes its
 * candidate range through. A range is accepted only if it starts with a well-formed ftyp box and
 * MediaExtractor finds a video track in it. Any read or parse failure yields null.
 */
package app.motion;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.ParcelFileDescriptor;
import android.system.Os;

import com.soltefen.lego.helper.MotionPhotoDetector;

/**
 * Byte-search and video-validation helpers shared by the format detectors.
 */
public abstract class DetectorUtils {
    /**
     * Returns the given range if it starts with a plausible ftyp box and
     * MediaExtractor finds a video track in it; otherwise null.
     */
    public static MotionPhotoDetector.EmbeddedVideo extractVideoTrack(ParcelFileDescriptor fd, long videoOffset, long videoLength) {
        // A start of 0 is rejected, so a range covering the whole file never counts. The range
        // must also hold at least the 16 header bytes read below.
        if (videoOffset <= 0 || videoLength < Integer.BYTES * 4) {
            return null;
        }
        try {
            byte[] header = new byte[Integer.BYTES * 4];
            if (Os.pread(fd.getFileDescriptor(), header, 0, header.length, videoOffset) != header.length
                    || header[Integer.BYTES] != 'f'
                    || header[Integer.BYTES + 1] != 't'
                    || header[Integer.BYTES + 2] != 'y'
                    || header[Integer.BYTES + 3] != 'p') {
                return null;
            }
            // Big-endian box size from bytes 0..3; e.g. 00 00 00 18 gives 24, which must lie
            // between the 16 bytes read and the range length.
            long ftypSize = ((long) (header[0] & 0xff) << 24)
                    | ((long) (header[1] & 0xff) << 16)
                    | ((long) (header[2] & 0xff) << 8)
                    | (header[3] & 0xff);
            if (ftypSize < header.length || ftypSize > videoLength) {
                return null;
            }
            // Reject implausibly large ftyp boxes.
            if (ftypSize > 4096) {
                return null;
            }
            MediaExtractor extractor = new MediaExtractor();
            try {
                // The extractor sees only the given slice of the file, so the surrounding image
                // data does not affect track detection. The first track whose MIME starts with
                // video/ accepts the whole range.
                extractor.setDataSource(fd.getFileDescriptor(), videoOffset, videoLength);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("video/")) {
                        return new MotionPhotoDetector.EmbeddedVideo(videoOffset, videoLength);
                    }
                }
            } finally {
                extractor.release();
            }
        } catch (Exception ignored) {
            // treated as no video
        }
        return null;
    }

    /**
     * Callers must ensure offset + pattern.length does not exceed data.length, since no bounds are
     * checked here.
     */
    public static boolean matchesAt(byte[] data, byte[] pattern, int offset) {
        for (int i = 0; i < pattern.length; i++) {
            if (data[offset + i] != pattern[i]) {
                return false;
            }
        }
        return true;
    }

    public static int indexOf(byte[] data, int length, byte[] pattern) {
        return indexOfFrom(data, length, pattern, 0);
    }

    /**
     * Only the first length bytes count. A negative from starts at 0, and a pattern longer than
     * length gives -1.
     */
    public static int indexOfFrom(byte[] data, int length, byte[] pattern, int from) {
        if (length < pattern.length) {
            return -1;
        }
        for (int i = Math.max(0, from); i <= length - pattern.length; i++) {
            if (matchesAt(data, pattern, i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Accepts a big-endian size at offset from 16 to 128 bytes inclusive; the four bytes at offset
     * must be readable.
     */
    public static boolean isPlausibleBoxSize(byte[] data, int offset) {
        long size = ((long) (data[offset] & 0xff) << 24)
                | ((long) (data[offset + 1] & 0xff) << 16)
                | ((long) (data[offset + 2] & 0xff) << 8)
                | (data[offset + 3] & 0xff);
        return size >= Integer.BYTES * 4 && size <= Integer.BYTES * 32;
    }

    /**
     * Searches backward so the last match within the first length bytes wins. If the pattern is
     * longer than length, the loop never runs and -1 results.
     */
    public static int lastIndexOf(byte[] data, int length, byte[] pattern) {
        for (int i = length - pattern.length; i >= 0; i--) {
            if (matchesAt(data, pattern, i)) {
                return i;
            }
        }
        return -1;
    }
}
