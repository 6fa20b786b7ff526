package app.livephoto2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Motion photo as an ISO BMFF image (HEIC/HEIF/AVIF) followed by one last top-level 'mpvd' box
 * whose payload is the video, the layout app.motion.IsoBmffMpvdDetector reads back. The cover is
 * copied unchanged; nothing follows the video, so there is no footer.
 */
public final class IsoBmffMpvdFormat implements LivePhotoFormat {
    private static final String TAG = "iso_bmff_mpvd";

    @Override
    public void write(File cover, File video, File target) throws IOException {
        if (!startsWithFtyp(cover)) {
            throw new IOException("Cover is not an ISO BMFF image");
        }
        long payload = video.length();
        byte[] header;
        if (payload + 8 <= 0xFFFFFFFFL) {
            header = ByteBuffer.allocate(8)
                    .order(ByteOrder.BIG_ENDIAN)
                    .putInt((int) (payload + 8))
                    .put("mpvd".getBytes(StandardCharsets.US_ASCII))
                    .array();
        } else {
            // A size field of 1 means the real 64-bit size follows the fourcc.
            header = ByteBuffer.allocate(16)
                    .order(ByteOrder.BIG_ENDIAN)
                    .putInt(1)
                    .put("mpvd".getBytes(StandardCharsets.US_ASCII))
                    .putLong(payload + 16)
                    .array();
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            SefInlineFormat.copyRange(cover, out, cover.length());
            out.write(header);
            SefInlineFormat.copyRange(video, out, payload);
        }
    }

    @Override
    public boolean supportsTag(String tag) {
        return TAG.equals(tag);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /** An ISO BMFF file opens with its 'ftyp' box: bytes 4..7 read "ftyp". */
    private static boolean startsWithFtyp(File file) throws IOException {
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n <= 0) {
                    return false;
                }
                read += n;
            }
        }
        return head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p';
    }
}
