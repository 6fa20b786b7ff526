/*
 * Builds a JPEG live photo with a trailing private data block and reads that block's size back.
 * write converts the cover to a JPEG, copies it to a temporary file beside the target, tags its
 * user comment, then hands it to writeOplusFile. writeOplusFile has MotionPhotoRestorer.restore
 * write the combined image and then appends the block: a 4-byte total size, the mode bytes, the
 * video length as decimal text, the video, a NUL-terminated JSON directory and an 8-byte footer.
 * getFooterSizeFor parses that footer and directory to get the block's length.
 */
package app.livephoto2;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public final class OplusV2Format implements LivePhotoFormat {
    /**
     * The restorer must finish writing target before the block is appended, because the append
     * opens target in append mode.
     */
    private void writeOplusFile(File cover, File video, File target) throws IOException, ParserConfigurationException, TransformerException, JSONException, SAXException {
        long videoSize = video.length();
        // Videos shorter than 16 bytes are rejected before anything is written.
        if (videoSize < 16) throw new IOException("Invalid OLivePhoto video");
        byte[] mode = "".getBytes(StandardCharsets.US_ASCII);
        byte[] videoSizeBytes = String.valueOf(videoSize).getBytes(StandardCharsets.US_ASCII);
        // The size is the 4-byte size field, the mode bytes, the decimal length text and the
        // video. For example, a 1,000,000-byte video gives the 7-byte text "1000000" and a size of
        // 4 + mode length + 7 + 1,000,000.
        long payloadSize = 4L + mode.length + videoSizeBytes.length + videoSize;
        if (payloadSize > Integer.MAX_VALUE) throw new IOException("OLivePhoto private data too large");
        JSONArray entries = new JSONArray();
        // Each offset is the distance from the entry's start to the start of the JSON directory,
        // so the first field sits payloadSize bytes back and the video sits videoSize bytes back.
        entries.put(jsonEntry("private.emptyspace", 4, payloadSize));
        entries.put(jsonEntry("capture.mode", mode.length, payloadSize - 4));
        entries.put(jsonEntry("live.subVideoSize", videoSizeBytes.length, videoSizeBytes.length + videoSize));
        entries.put(jsonEntry("live.subVideo", videoSize, videoSize));
        // The trailing NUL is the terminator that getFooterSizeFor checks for.
        byte[] json = (entries.toString() + "\0").getBytes(StandardCharsets.UTF_8);
        // The 8 extra bytes are the footer marker and the little-endian directory length written
        // last.
        long totalSize = payloadSize + json.length + 8L;
        if (totalSize > Integer.MAX_VALUE) throw new IOException("OLivePhoto private data too large");
        byte[] exif = new ExifInterface(cover).getAttributeBytes("");
        boolean success = false;
        // The restorer receives totalSize before any byte of the block exists, so the value has to
        // be final at this point.
        MotionPhotoRestorer.restore(cover, video, target, exif, true, new byte[0], totalSize);
        // Append the private data block; a partially written target is removed
        try (FileOutputStream out = new FileOutputStream(target, true)) {
            // The first field holds totalSize, which counts the field itself and the footer.
            out.write(ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt((int) totalSize).array());
            out.write(mode);
            out.write(videoSizeBytes);
            copyFile(video, out);
            out.write(json);
            out.write(ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(0x6a787273).array());
            // This value is the directorySize that getFooterSizeFor reads back, so it includes the
            // 8 footer bytes.
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(json.length + 8).array());
            success = true;
        } finally {
            if (!success) target.delete();
        }
    }

    /**
     * The version field is fixed at 1 for every entry.
     */
    public static JSONObject jsonEntry(String name, long length, long offset) throws JSONException {
        return new JSONObject().put("length", length).put("name", name).put("offset", offset).put("version", 1);
    }

    /**
     * The thread's interrupt flag is checked after each read, so an interrupted restore stops with
     * an IOException partway through the copy.
     */
    public static void copyFile(File source, OutputStream out) throws IOException {
        try (FileInputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[65536];
            while (true) {
                int read = in.read(buffer);
                if (read == -1) return;
                if (Thread.currentThread().isInterrupted()) {
                    throw new IOException("Restore interrupted");
                }
                out.write(buffer, 0, read);
            }
        }
    }

    @Override public void write(File cover, File video, File target) throws IOException, ParserConfigurationException, TransformerException, JSONException, SAXException {
        File jpeg = LivePhotoCovers.ensureJpegCover(cover);
        File temp = null;
        try {
            // The temporary copy is created in the target's directory, so the cover itself is
            // never modified.
            temp = File.createTempFile("oplus-cover-", ".jpg", target.getParentFile());
            try (FileOutputStream out = new FileOutputStream(temp)) {
                copyFile(jpeg, out);
            }
            ExifInterface output = new ExifInterface(temp);
            // Only the temporary copy gets this user comment.
            output.setAttribute(ExifInterface.TAG_USER_COMMENT, "oplus_8388608");
            output.saveAttributes();
            writeOplusFile(temp, video, target);
        } finally {
            if (temp != null) temp.delete();
            // ensureJpegCover may return the cover itself; only a separately created JPEG is
            // deleted.
            if (!jpeg.equals(cover)) jpeg.delete();
        }
    }

    @Override public long getFooterSizeFor(File photo) throws IOException, JSONException {
        try (RandomAccessFile source = new RandomAccessFile(photo, "r")) {
            long fileSize = source.length();
            if (fileSize < 8) throw new IOException("Missing OLivePhoto directory");
            // The last 8 bytes hold a marker and the little-endian directory size
            source.seek(fileSize - 8);
            if (source.readInt() != 0x6a787273) throw new IOException("Invalid OLivePhoto footer");
            // reverseBytes turns the little-endian length into its value; the lowest accepted
            // value, 9, is the 8 footer bytes plus the NUL terminator.
            long directorySize = Integer.toUnsignedLong(Integer.reverseBytes(source.readInt()));
            if (directorySize < 9 || directorySize > 65536 || directorySize > fileSize) {
                throw new IOException("Invalid OLivePhoto directory size");
            }
            long directoryStart = fileSize - directorySize;
            source.seek(directoryStart);
            // The directory buffer leaves out the 8-byte footer and ends with the NUL checked
            // below.
            byte[] directory = new byte[(int) directorySize - 8];
            source.readFully(directory);
            if (directory[directory.length - 1] != 0) {
                throw new IOException("Invalid OLivePhoto directory terminator");
            }
            JSONArray entries = new JSONArray(new String(directory, 0, directory.length - 1, StandardCharsets.UTF_8));
            long highestOffset = 0;
            for (int index = 0; index < entries.length(); index++) {
                JSONObject entry = entries.getJSONObject(index);
                long offset = entry.getLong("offset");
                long length = entry.getLong("length");
                // Each entry must keep 0 <= length <= offset <= directoryStart, so no entry
                // reaches past the directory or before the start of the file.
                if (offset < length || length < 0 || offset > directoryStart) {
                    throw new IOException("Invalid OLivePhoto entry range");
                }
                highestOffset = Math.max(highestOffset, offset);
            }
            // The largest offset reaches back to the first field. For the 1,000,000-byte example,
            // that is payloadSize; adding the JSON length plus 8 gives the same totalSize that was
            // written.
            return highestOffset + directorySize;
        }
    }

    @Override public boolean supportsTag(String tag) { return "oplus_live_v2".equals(tag); }
    @Override public String getName() { return "oplus_v2"; }
}
