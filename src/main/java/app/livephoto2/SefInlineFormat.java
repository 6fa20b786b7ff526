/*
 * Restores the image and video into a temporary file with a FOOTER_SIZE placeholder, then rebuilds
 * target from the image prefix, a 24-byte MotionPhoto_Data record header, the video and a 32-byte
 * SEF directory. The temporary file is deleted whether or not the write succeeds.
 */
package app.livephoto2;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public final class SefInlineFormat implements LivePhotoFormat {
    @Override public void write(File cover, File video, File target) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        File temp = File.createTempFile("sef-inline-", ".jpg", target.getParentFile());
        try {
            MotionPhotoRestorer.restore(cover, video, temp, new ExifInterface(cover).getAttributeBytes(""), true, new byte[FOOTER_SIZE]);
            // This is the number of bytes before the restored video. For example, a 3,000,032-byte
            // temp with a 1,000,000-byte video gives 2,000,000.
            long videoOffset = temp.length() - video.length() - FOOTER_SIZE;
            // The record header plus the video is written below as a 32-bit length, so it must fit
            // in an unsigned 32-bit range.
            if (video.length() + 24 > 4294967295L) throw new IOException("SEF video too large");
            // 24 bytes is the 8-byte header plus the 16-byte name.
            byte[] record = ByteBuffer.allocate(24)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putShort((short) 0)
                    .putShort((short) 0x0a30)
                    .putInt(16)
                    .put("MotionPhoto_Data".getBytes(StandardCharsets.US_ASCII))
                    .array();
            // The fields add up to 32 bytes. The entry's offset and size are both video + 24
            // because the record begins exactly that far before this directory, and 24 is the
            // number of directory bytes preceding that field.
            byte[] footer = ByteBuffer.allocate(FOOTER_SIZE)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .put("SEFH".getBytes(StandardCharsets.US_ASCII))
                    .putInt(107)
                    .putInt(1)
                    .putShort((short) 0)
                    .putShort((short) 0x0a30)
                    .putInt((int) (video.length() + 24))
                    .putInt((int) (video.length() + 24))
                    .putInt(24)
                    .put("SEFT".getBytes(StandardCharsets.US_ASCII))
                    .array();
            try (FileOutputStream out = new FileOutputStream(target)) {
                // Only the image prefix of temp is copied, which drops both the restorer's video
                // and its placeholder.
                copyRange(temp, out, videoOffset);
                out.write(record);
                copyRange(video, out, video.length());
                out.write(footer);
            }
        } finally {
            temp.delete();
        }
    }

    @Override public int getFooterSize() { return FOOTER_SIZE; }
    @Override public boolean supportsTag(String tag) { return "sef_inline".equals(tag); }
    @Override public String getName() { return "sef_inline"; }

    /**
     * Copies exactly length bytes and stops with an exception if the source ends early or the
     * thread is interrupted.
     */
    public static void copyRange(File source, FileOutputStream out, long length) throws IOException {
        try (FileInputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[65536];
            long remaining = length;
            while (remaining > 0) {
                if (Thread.currentThread().isInterrupted()) throw new IOException("Restore interrupted");
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read <= 0) throw new IOException("Incomplete SEF media");
                out.write(buffer, 0, read);
                remaining -= read;
            }
        }
    }

    private static final int FOOTER_SIZE = 32;
}
