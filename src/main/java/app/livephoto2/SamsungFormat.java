/*
 * Writes an image followed by its video and a fixed 123-byte SEF block that records where the
 * video starts. HEIC covers are copied up to the position returned by findMetaBox, followed by a
 * 4-byte big-endian size, header bytes, the video and the block. Other covers go through
 * MotionPhotoRestorer.restore with a zero placeholder of FOOTER_SIZE bytes, which is then
 * overwritten in place. buildSefBlock assembles two records from buildSefRecord and a directory
 * that points back at them.
 */
package app.livephoto2;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public final class SamsungFormat implements LivePhotoFormat {
    @Override public void write(File cover, File video, File target) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        // lastModified can report 0 when the time is unknown; the max keeps the timestamp from
        // going negative.
        long createdMs = Math.max(0, cover.lastModified());
        if (HarmonyNextWriter.isHeicFile(cover)) {
            long metaPosition = findMetaBox(cover);
            // 131 is 8 plus FOOTER_SIZE, so the size field spans the video together with the
            // header and the SEF block that follows it.
            long heifSize = video.length() + 131L;
            // Both values are written as unsigned 32-bit fields, so anything above 4294967295 is
            // refused.
            if (heifSize > 4294967295L || metaPosition + 8L > 4294967295L) {
                throw new IOException("Samsung Motion Photo too large");
            }
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(target))) {
                copyRange(cover, out, metaPosition);
                out.writeInt((int) heifSize);
                out.writeBytes("");
                copyRange(video, out, video.length());
                // The video offset passed is metaPosition + 8, counted from the start of target.
                out.write(buildSefBlock(metaPosition + 8L, video.length(), createdMs));
            }
            return;
        }
        byte[] exif = new ExifInterface(cover).getAttributeBytes("");
        // The zeroed footer array reserves space at the end of target that is replaced below.
        MotionPhotoRestorer.restore(cover, video, target, exif, true, new byte[FOOTER_SIZE]);
        // This assumes the video sits right before the placeholder. For example, a 5,000,123-byte
        // target with a 1,000,000-byte video gives offset 4,000,000.
        long footerOffset = target.length() - video.length() - FOOTER_SIZE;
        try (RandomAccessFile out = new RandomAccessFile(target, "")) {
            out.seek(target.length() - FOOTER_SIZE);
            out.write(buildSefBlock(footerOffset, video.length(), createdMs));
        }
    }

    @Override public int getFooterSize() { return FOOTER_SIZE; }
    @Override public boolean supportsTag(String tag) { return "".equals(tag); }
    @Override public String getName() { return "samsung"; }

    /**
     * Copies exactly length bytes and fails if the source ends first.
     */
    public static void copyRange(File source, OutputStream out, long length) throws IOException {
        try (FileInputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[65536];
            long remaining = length;
            while (remaining > 0) {
                if (Thread.currentThread().isInterrupted()) throw new IOException("Samsung restore interrupted");
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read <= 0) throw new IOException("Incomplete Samsung media");
                out.write(buffer, 0, read);
                remaining -= read;
            }
        }
    }

    /**
     * The block is a big-endian total size, "sefd", the timestamp record, the video record and a
     * 44-byte directory. The record sizes are 35 (8 + 14 + 13) and 36 (8 + 16 + 12), and 4 + 4 +
     * 35 + 36 + 44 equals FOOTER_SIZE.
     */
    public static byte[] buildSefBlock(long videoOffset, long videoSize, long createdMs) throws IOException {
        if (videoOffset <= 0 || videoOffset > Integer.toUnsignedLong(-1) || videoSize <= 0 || videoSize > Integer.toUnsignedLong(-1)) {
            throw new IOException("Invalid Samsung video range");
        }
        String timestamp = String.format(Locale.US, "", createdMs);
        byte[] timestampData = timestamp.getBytes(StandardCharsets.US_ASCII);
        // The record layout only adds up to FOOTER_SIZE when the timestamp text is exactly 13
        // bytes.
        if (timestampData.length != 13) throw new IOException("Invalid Samsung timestamp");
        byte[] utcInfo = buildSefRecord(0x0A01, "Image_UTC_Data", timestampData);
        // Offset and size are written big-endian here, unlike the little-endian record headers
        // around them.
        ByteBuffer mediaData = ByteBuffer.allocate(12).order(ByteOrder.BIG_ENDIAN);
        mediaData.put("".getBytes(StandardCharsets.US_ASCII))
                .putInt((int) videoOffset)
                .putInt((int) videoSize);
        byte[] motionPhoto = buildSefRecord(0x0A30, "MotionPhoto_Data", mediaData.array());
        int fileSize = FOOTER_SIZE;
        // SEF directory: header, one entry per record, trailer
        ByteBuffer directory = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // Each directory entry's offset counts back from the directory start to its record: 71 (35
        // + 36) for the timestamp record and 36 for the video record. The value 36 before "SEFT"
        // is the number of directory bytes preceding that field.
        directory.put("SEFH".getBytes(StandardCharsets.US_ASCII))
                .putInt(SEF_VERSION)
                .putInt(2)
                .putShort((short) 0)
                .putShort((short) 0x0A01)
                .putInt(utcInfo.length + motionPhoto.length)
                .putInt(utcInfo.length)
                .putShort((short) 0)
                .putShort((short) 0x0A30)
                .putInt(motionPhoto.length)
                .putInt(motionPhoto.length)
                .putInt(36)
                .put("SEFT".getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(fileSize);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(fileSize);
        out.writeBytes("sefd");
        out.write(utcInfo);
        out.write(motionPhoto);
        out.write(directory.array());
        // This check catches any record-size change that no longer matches FOOTER_SIZE.
        if (bytes.size() != fileSize) throw new IOException("Invalid SEF size");
        return bytes.toByteArray();
    }

    // Walks the top-level HEIC boxes and returns where the video box starts, or the end of the file
    public static long findMetaBox(File source) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(source, "")) {
            long offset = 0;
            long total = file.length();
            // A 4-byte size of 1 means a 64-bit size follows, and 0 means the box runs to the end
            // of the file. When no matching box is found, the boxes must tile the file exactly or
            // an exception is thrown.
            while (offset <= total - 8) {
                file.seek(offset);
                long size = Integer.toUnsignedLong(file.readInt());
                int type = file.readInt();
                if (type == 0x6d707664) return offset;
                int headerSize = 8;
                if (size == 1) {
                    size = file.readLong();
                    headerSize = 16;
                }
                if (size == 0) size = total - offset;
                if (size < headerSize || size > total - offset) {
                    throw new IOException("Invalid HEIC box");
                }
                offset += size;
            }
            if (offset != total) throw new IOException("Incomplete HEIC cover");
            return offset;
        }
    }

    /**
     * The 8-byte little-endian header holds a zero short, the type and the name length, followed
     * by the name and the data.
     */
    public static byte[] buildSefRecord(int type, String name, byte[] data) {
        byte[] nameData = name.getBytes(StandardCharsets.US_ASCII);
        return ByteBuffer.allocate(8 + nameData.length + data.length)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 0)
                .putShort((short) type)
                .putInt(nameData.length)
                .put(nameData)
                .put(data)
                .array();
    }

    /**
     * FOOTER_SIZE must equal the byte count that buildSefBlock assembles.
     */
    private static final int FOOTER_SIZE = 123;
    private static final int SEF_VERSION = 107;
}
