/*
 * Reads the last 64 bytes of the file, finds the last LIVE_ marker there, and parses the decimal
 * number after it as the distance back from the marker to roughly where the video starts. A
 * 128-byte window around that estimate is searched for an ftyp box to fix the exact start. The
 * video is taken to end at the marker, or earlier when a fixed-width 60-byte tail is recognised.
 * The resulting range goes through DetectorUtils.extractVideoTrack, and any mismatch or exception
 * yields null.
 */
package app.motion;

import android.os.ParcelFileDescriptor;
import android.system.Os;

import com.soltefen.lego.helper.MotionPhotoDetector;

import java.nio.charset.StandardCharsets;

/**
 * Finds a video whose start is given by the distance stored after the last
 * LIVE_ marker near the end of the file.
 */
public final class LiveTailV2Detector implements MotionVideoDetector {
    public static final byte[] LIVE_MARKER = "LIVE_".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);

    @Override
    public String getFormatName() {
        return "live_tail_v2";
    }

    @Override
    public boolean supportsMimeType(String mimeType) {
        return "image/jpeg".equalsIgnoreCase(mimeType)
                || "image/jpg".equalsIgnoreCase(mimeType)
                || "image/heic".equalsIgnoreCase(mimeType)
                || "image/heif".equalsIgnoreCase(mimeType)
                || "image/avif".equalsIgnoreCase(mimeType);
    }

    @Override
    public Boolean isMotionPhoto(ParcelFileDescriptor fd) {
        return findVideoRange(fd) != null;
    }

    @Override
    public MotionPhotoDetector.EmbeddedVideo findVideoRange(ParcelFileDescriptor fd) {
        long fileSize = fd.getStatSize();
        if (fileSize <= LIVE_MARKER.length) {
            return null;
        }

        int tailSize = (int) Math.min(fileSize, 64L);
        long tailOffset = fileSize - tailSize;
        byte[] tail = new byte[tailSize];

        try {
            int readBytes = Os.pread(fd.getFileDescriptor(), tail, 0, tailSize, tailOffset);
            // Only the bytes actually read are searched, and the last match is used, so the marker
            // closest to end of file counts.
            int liveMarkerOffset = DetectorUtils.lastIndexOf(tail, readBytes, LIVE_MARKER);
            if (liveMarkerOffset < 0) {
                return null;
            }

            // A missing, malformed or overflowing number comes back as -1 and is rejected by the
            // check below.
            long videoStartDelta = parseDecimalLong(tail, liveMarkerOffset + LIVE_MARKER.length, readBytes);
            if (videoStartDelta <= 0) {
                return null;
            }

            long liveMarkerPosition = tailOffset + liveMarkerOffset;
            // Example: a 10000-byte file has its tail at 9936. A marker at tail index 50 sits at
            // 9986, and LIVE_3000 estimates the start at 6986.
            long estimatedVideoStart = liveMarkerPosition - videoStartDelta;
            if (estimatedVideoStart <= 0 || estimatedVideoStart >= liveMarkerPosition) {
                return null;
            }

            // The estimate may be off, so 64 bytes on either side are scanned, clipped at the file
            // start and end. In the example that is 6922 to 7050.
            long scanStart = Math.max(0L, estimatedVideoStart - 64L);
            int scanSize = (int) Math.min(fileSize - scanStart, 128L);
            byte[] start = new byte[scanSize];
            int startBytes = Os.pread(fd.getFileDescriptor(), start, 0, scanSize, scanStart);
            int ftypOffset = DetectorUtils.indexOf(start, startBytes, FTYP_MARKER);
            if (ftypOffset < 4 || !DetectorUtils.isPlausibleBoxSize(start, ftypOffset - 4)) {
                return null;
            }

            // The box start is 4 bytes before the ftyp bytes, where its size field lies.
            long videoStart = scanStart + ftypOffset - 4L;
            long videoEnd = liveMarkerPosition;
            // If the last 60 bytes form a fixed-width LIVE_n tail and the video up to
            // that tail is LIVE_n minus 20 bytes long, the video ends where the tail starts.
            if (readBytes >= 60) {
                String visibleTail = new String(tail, readBytes - 60, 60, StandardCharsets.US_ASCII);
                if (visibleTail.matches("v[0-9]+_f[0-9]+ +[0-9]+:[0-9]+ +LIVE_[0-9]+ *")) {
                    long visibleTailStart = fileSize - 60L;
                    // In the example the fixed tail starts at 9940, so this holds only if the
                    // video starts at 9940 - 2980 = 6960.
                    if (visibleTailStart - videoStart == videoStartDelta - 20L) {
                        videoEnd = visibleTailStart;
                    }
                }
            }
            return DetectorUtils.extractVideoTrack(fd, videoStart, videoEnd - videoStart);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Parses ASCII digits from offset up to end, stopping at a space or NUL. For example, "1234 "
     * gives 1234, while "12a", no digits at all, or a value past Long.MAX_VALUE give -1.
     */
    public static long parseDecimalLong(byte[] data, int offset, int end) {
        long value = 0;
        boolean hasDigit = false;
        for (int i = offset; i < end; i++) {
            int c = data[i] & 0xff;
            if (c >= '0' && c <= '9') {
                long digit = c - '0';
                if (value > (Long.MAX_VALUE - digit) / 10) {
                    return -1L;
                }
                value = value * 10 + digit;
                hasDigit = true;
            } else if (c == ' ' || c == '\0') {
                break;
            } else {
                return -1L;
            }
        }
        return hasDigit ? value : -1L;
    }
}
