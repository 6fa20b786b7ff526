/*
 * Reads exactly the last 60 bytes, which must match a v6 tail pattern in full. The number after
 * LIVE_, minus 20, is the video length, and the video is taken to end where the tail begins. That
 * range is then confirmed with DetectorUtils.extractVideoTrack.
 */
package app.motion;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;

import com.soltefen.lego.helper.MotionPhotoDetector;

import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds a video stored right before a fixed-width 60-byte tail ending in LIVE_n.
 */
public final class LiveTailV6Detector implements MotionVideoDetector {
    /**
     * The group captures the LIVE_ number, and trailing spaces may pad the text to the full 60
     * bytes.
     */
    public static final Pattern LIVE_TAIL_PATTERN =
            Pattern.compile("v6_f[0-9]+ +[0-9]+:[0-9]+ +LIVE_([0-9]+) *");

    @Override
    public String getFormatName() {
        return "live_tail_v6";
    }

    @Override
    public boolean supportsMimeType(String mimeType) {
        return "image/heic".equalsIgnoreCase(mimeType)
                || "image/heif".equalsIgnoreCase(mimeType)
                || "image/jpeg".equalsIgnoreCase(mimeType)
                || "image/jpg".equalsIgnoreCase(mimeType);
    }

    @Override
    public Boolean isMotionPhoto(ParcelFileDescriptor fd) throws ErrnoException, InterruptedIOException {
        return findVideoRange(fd) != null;
    }

    @Override
    public MotionPhotoDetector.EmbeddedVideo findVideoRange(ParcelFileDescriptor fd) throws ErrnoException, InterruptedIOException {
        long fileSize = fd.getStatSize();
        int tailSize = 60;
        if (fileSize <= tailSize) {
            return null;
        }

        long tailOffset = fileSize - tailSize;
        byte[] tail = new byte[tailSize];
        int readBytes = Os.pread(fd.getFileDescriptor(), tail, 0, tailSize, tailOffset);
        if (readBytes != tailSize) {
            return null;
        }

        Matcher matcher = LIVE_TAIL_PATTERN.matcher(new String(tail, StandardCharsets.US_ASCII));
        if (!matcher.matches()) {
            return null;
        }

        // Example: a 50060-byte file has its tail at 50000, so LIVE_3020 gives a 3000-byte video
        // running from 47000 to 50000.
        long videoLength = Long.parseLong(matcher.group(1)) - 20L;
        // Keeping the length below tailOffset keeps the video start above 0, which
        // extractVideoTrack requires.
        if (videoLength <= 0 || videoLength >= tailOffset) {
            return null;
        }
        long videoOffset = tailOffset - videoLength;
        return DetectorUtils.extractVideoTrack(fd, videoOffset, videoLength);
    }
}
