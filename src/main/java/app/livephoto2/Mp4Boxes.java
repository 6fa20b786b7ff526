/*
 * Builds and parses ISO-BMFF boxes as big-endian byte arrays: makeBox prefixes a payload with a
 * 32-bit size and a four-character type, and readChildSize checks each child box against its
 * parent's end. buildMetaBox and readMetadata write and read a meta box with an mdta handler,
 * whose keys box lists names and whose ilst box holds values by 1-based key index.
 * writeVideoMetadata walks an MP4's top-level boxes and merges any mdta metadata already in moov
 * with com.openharmony.* entries. It then copies the file, relabels the old moov as free and
 * appends a new moov. getVideoDurationUs chooses a cover timestamp from the image's XMP or from
 * the video's duration. All members are static and share no state.
 */
package app.livephoto2;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 鸿蒙NEXT MP4 moov box 解析/构建工具集。
 */
public abstract class Mp4Boxes {

    /**
     * Packs the first four ASCII bytes big-endian, so "moov" becomes 0x6D6F6F76; a shorter string
     * throws.
     */
    public static int fourCcToInt(String type) {
        return readInt32(type.getBytes(StandardCharsets.US_ASCII), 0);
    }

    public static int readInt32(byte[] data, int offset) {
        return ByteBuffer.wrap(data, offset, 4).getInt();
    }

    public static byte[] intsToBytes(int... values) {
        // Each value takes four big-endian bytes, so intsToBytes(1, 0) gives 00 00 00 01 00 00 00
        // 00.
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    public static byte[] concatBytes(byte[]... parts) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            output.write(part);
        }
        return output.toByteArray();
    }

    public static byte[] makeBox(String type, byte[] payload) throws IOException {
        // The size field includes the 8-byte header, so a 5-byte payload gives a box of size 13.
        return concatBytes(intsToBytes(payload.length + 8, fourCcToInt(type)), payload);
    }

    public static byte[] makeDataAtom(String value) throws IOException {
        // The payload of the data box is a type code 1 and a locale 0, followed by the UTF-8 text.
        return makeBox("data", concatBytes(intsToBytes(1, 0), value.getBytes(StandardCharsets.UTF_8)));
    }

    public static int readChildSize(byte[] data, int offset, int parentEnd) throws IOException {
        // There must be room for an 8-byte header before parentEnd: with parentEnd 20, offset 16
        // fails because 16 > 12.
        if (offset < 0 || offset > parentEnd - 8) {
            throw new IOException("Truncated MP4 child");
        }
        int size = readInt32(data, offset);
        // Sizes 0 and 1 (to end of file, or a 64-bit size) are rejected along with overruns: at
        // offset 0 in a parent of 100, a size of 120 is invalid.
        if (size < 8 || size > parentEnd - offset) {
            throw new IOException("Invalid MP4 child size");
        }
        return size;
    }

    public static byte[] buildMetaBox(Map<String, byte[]> metadata) throws IOException {
        ByteArrayOutputStream keys = new ByteArrayOutputStream();
        ByteArrayOutputStream ilst = new ByteArrayOutputStream();
        // The keys payload starts with 4 bytes of version and flags (0), followed by the entry
        // count.
        keys.write(intsToBytes(0, metadata.size()));
        // Ids are 1-based positions in the map's iteration order; each ilst item stores its id
        // where a four-character type would normally go.
        int id = 1;
        for (Map.Entry<String, byte[]> entry : metadata.entrySet()) {
            keys.write(makeBox("mdta", entry.getKey().getBytes(StandardCharsets.UTF_8)));
            ilst.write(concatBytes(intsToBytes(entry.getValue().length + 8, id++), entry.getValue()));
        }
        // The meta full box has version and flags 0, then an hdlr box holding pre_defined 0,
        // handler type mdta, three reserved zeros and an empty null-terminated name.
        return makeBox("meta", concatBytes(
                intsToBytes(0),
                makeBox("hdlr", concatBytes(
                        intsToBytes(0, 0, fourCcToInt("mdta"), 0, 0, 0),
                        new byte[]{0}
                )),
                makeBox("keys", keys.toByteArray()),
                makeBox("ilst", ilst.toByteArray())
        ));
    }

    /**
     * offset points at the meta box header and size is the whole box. The method returns false,
     * leaving the map unchanged, if the box has no mdta hdlr or lacks keys or ilst; it throws on
     * malformed data.
     */
    public static boolean readMetadata(byte[] moov, int offset, int size, Map<String, byte[]> metadata) throws IOException {
        int end = offset + size;
        int keysOffset = -1;
        int ilstOffset = -1;
        boolean mdta = false;
        // Skips the 8-byte header and the 4-byte version and flags of the meta full box.
        int cursor = offset + 12;
        while (cursor < end) {
            int childSize = readChildSize(moov, cursor, end);
            int type = readInt32(moov, cursor + 4);
            if (type == fourCcToInt("hdlr") && childSize >= 20) {
                // The handler type sits at +16, after the header, version and flags, and
                // pre_defined; childSize >= 20 makes sure those bytes exist. If there are several
                // hdlr boxes, the last one decides.
                mdta = readInt32(moov, cursor + 16) == fourCcToInt("mdta");
            }
            if (type == fourCcToInt("keys")) keysOffset = cursor;
            if (type == fourCcToInt("ilst")) ilstOffset = cursor;
            cursor += childSize;
        }
        if (!mdta || keysOffset < 0 || ilstOffset < 0) return false;

        int keysEnd = keysOffset + readChildSize(moov, keysOffset, end);
        // The first key entry starts after header (8), version and flags (4) and count (4), which
        // is 16 bytes.
        cursor = keysOffset + 16;
        if (cursor > keysEnd) {
            throw new IOException("Invalid metadata keys");
        }
        int count = readInt32(moov, keysOffset + 12);
        // A count outside 0 to 1024 is rejected before the key array is allocated.
        if (count < 0 || count > 1024) {
            throw new IOException("Too many metadata keys");
        }
        String[] keys = new String[count];
        for (int i = 0; i < count; i++) {
            int keyBoxSize = readChildSize(moov, cursor, keysEnd);
            if (readInt32(moov, cursor + 4) != fourCcToInt("mdta")) {
                throw new IOException("Unknown metadata namespace");
            }
            // The key is every byte after the mdta header, so a box of size 33 holds a 25-byte
            // name.
            keys[i] = new String(moov, cursor + 8, keyBoxSize - 8, StandardCharsets.UTF_8);
            cursor += keyBoxSize;
        }
        int ilstEnd = ilstOffset + readChildSize(moov, ilstOffset, end);
        cursor = ilstOffset + 8;
        while (cursor < ilstEnd) {
            int itemSize = readChildSize(moov, cursor, ilstEnd);
            // Ids are 1-based, so id 1 maps to keys[0]; a repeated id or key name overwrites the
            // earlier value, and a key with no item is simply left out.
            int key = readInt32(moov, cursor + 4) - 1;
            if (key < 0 || key >= keys.length) {
                throw new IOException("Invalid metadata index");
            }
            byte[] value = new byte[itemSize - 8];
            // The stored value is the whole item payload, meaning the nested data box, which
            // buildMetaBox writes back unchanged.
            System.arraycopy(moov, cursor + 8, value, 0, value.length);
            metadata.put(keys[key], value);
            cursor += itemSize;
        }
        return true;
    }

    /**
     * 取封面帧时间戳（微秒）。优先读 XMP 的 MotionPhoto/MicroVideo PresentationTimestampUs；
     * 缺失或不小于视频时长时，取视频时长的一半。
     *
     * @return 封面帧时间戳（微秒）
     */
    public static long getVideoDurationUs(File imageFile, File videoFile) throws IOException {
        // -1 marks that no XMP timestamp was found.
        long timestampUs = -1L;
        byte[] xmp = new ExifInterface(imageFile).getAttributeBytes(ExifInterface.TAG_XMP);
        if (xmp != null) {
            // Takes the first attribute in either namespace, with single or double quotes and
            // digits only.
            Matcher matcher = Pattern
                    .compile("(?:MotionPhoto|MicroVideo)PresentationTimestampUs=[\"']([0-9]+)[\"']")
                    .matcher(new String(xmp, StandardCharsets.UTF_8));
            if (matcher.find()) timestampUs = Long.parseLong(matcher.group(1));
        }

        long durationUs;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(videoFile.getAbsolutePath());
            boolean foundVideo = false;
            long maxDurationUs = 0;
            // The break stops at the first track with a video MIME type, so only that track's
            // duration counts, and it must be positive.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null || !mime.startsWith("video/")) continue;
                foundVideo = true;
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    maxDurationUs = Math.max(maxDurationUs, format.getLong(MediaFormat.KEY_DURATION));
                }
                break;
            }
            if (!foundVideo) {
                throw new IOException("Missing video track");
            }
            if (maxDurationUs <= 0) {
                throw new IOException("Missing video duration");
            }
            durationUs = maxDurationUs;
        } finally {
            extractor.release();
        }
        // For example, a duration of 3,000,000 µs with an XMP value of 3,500,000 gives 1,500,000.
        if (timestampUs < 0 || timestampUs >= durationUs) {
            timestampUs = durationUs / 2;
        }
        return timestampUs;
    }

    /**
     * 将 input 原样拷贝到 output，原 moov 改标为 free，
     * 再在文件末尾追加合并了 com.openharmony.* 元数据的新 moov。
     */
    public static void writeVideoMetadata(File input, File output, long durationUs) throws IOException {
        try (RandomAccessFile source = new RandomAccessFile(input, "r");
             RandomAccessFile target = new RandomAccessFile(output, "rw")) {
            // Truncates any existing target so that leftover bytes cannot survive past the new
            // end.
            target.setLength(0);

            long offset = 0;
            long length = source.length();
            long moovOffset = -1;
            int moovHeaderSize = 8;
            long zeroSizeBoxOffset = -1;
            long zeroSizeBoxNewSize = 0;
            int moovSize = 0;
            while (offset < length) {
                source.seek(offset);
                // The size is an unsigned 32-bit value; 1 means a 64-bit size follows and the
                // header becomes 16 bytes, and 0 means the box runs to the end of the file.
                long boxSize = Integer.toUnsignedLong(source.readInt());
                int type = source.readInt();
                int headerSize = 8;
                if (boxSize == 1) {
                    boxSize = source.readLong();
                    headerSize = 16;
                }
                if (boxSize == 0) {
                    // A box of size 0 would swallow the moov appended at the end, so its real size
                    // is recorded here and written later; that size must fit in 32 bits.
                    zeroSizeBoxNewSize = length - offset;
                    if (zeroSizeBoxNewSize > 0xffffffffL) {
                        throw new IOException("Zero-sized MP4 box is too large to normalize");
                    }
                    zeroSizeBoxOffset = offset;
                    boxSize = zeroSizeBoxNewSize;
                }
                if (boxSize < headerSize || boxSize > length - offset) {
                    throw new IOException("Invalid MP4 box");
                }
                // Only unfragmented files are handled; any top-level moof aborts.
                if (type == fourCcToInt("moof")) {
                    throw new IOException("Fragmented MP4 is not supported");
                }
                if (type == fourCcToInt("moov")) {
                    // Only one moov is allowed, and the 16 MiB limit keeps the cast to int and the
                    // in-memory copy bounded.
                    if (moovOffset >= 0 || boxSize > 16 * 1024 * 1024) {
                        throw new IOException("Invalid moov");
                    }
                    moovOffset = offset;
                    moovHeaderSize = headerSize;
                    moovSize = (int) boxSize;
                }
                offset += boxSize;
            }
            if (moovOffset < 0) {
                throw new IOException("Missing moov");
            }

            // Reads only the moov payload; its children are parsed relative to index 0.
            source.seek(moovOffset + moovHeaderSize);
            byte[] moov = new byte[moovSize - moovHeaderSize];
            source.readFully(moov);
            LinkedHashMap<String, byte[]> metadata = new LinkedHashMap<>();
            ByteArrayOutputStream children = new ByteArrayOutputStream();
            int cursor = 0;
            // Each child is copied as is except meta boxes that readMetadata accepts; their
            // entries are merged into metadata so they can be rewritten as a single meta box.
            while (cursor < moov.length) {
                int size = readChildSize(moov, cursor, moov.length);
                if (readInt32(moov, cursor + 4) != fourCcToInt("meta")
                        || !readMetadata(moov, cursor, size, metadata)) {
                    children.write(moov, cursor, size);
                }
                cursor += size;
            }
            // 微秒换算为毫秒写入 covertime
            metadata.put("com.openharmony.covertime", makeBox("data", concatBytes(
                intsToBytes(0x17, 0), ByteBuffer.allocate(4).putFloat(durationUs / 1000.0f).array()
            )));
            // covertime above is always replaced, for example 1,500,000 µs becomes the float
            // 1500.0 after type code 0x17. starttime and videoId default to the text "0" only when
            // the old metadata lacked them.
            if (!metadata.containsKey("com.openharmony.starttime")) {
                metadata.put("com.openharmony.starttime", makeDataAtom("0"));
            }
            if (!metadata.containsKey("com.openharmony.videoId")) {
                metadata.put("com.openharmony.videoId", makeDataAtom("0"));
            }
            // The merged meta box goes after all other moov children.
            children.write(buildMetaBox(metadata));

            // The whole source is copied, old moov included, so the offsets of every other box
            // stay unchanged; this is checked for interruption once per 64 KiB chunk.
            source.seek(0);
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = source.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new IOException("Video metadata write interrupted");
                }
                target.write(buffer, 0, read);
            }
            // Only the header is rewritten, so the old moov turns into free padding of the same
            // length. With a 16-byte header, the size stays 1 and the 64-bit size that follows is
            // kept.
            target.seek(moovOffset);
            target.writeInt(moovHeaderSize == 16 ? 1 : moovSize);
            target.writeInt(fourCcToInt("free"));
            // The zero-size box gets an explicit size unless it was the moov, whose header was
            // just rewritten with moovSize.
            if (zeroSizeBoxOffset >= 0 && zeroSizeBoxOffset != moovOffset) {
                target.seek(zeroSizeBoxOffset);
                target.writeInt((int) zeroSizeBoxNewSize);
            }
            // The new moov is appended at the old end of the file, and its size is a 32-bit field.
            target.seek(length);
            target.write(makeBox("moov", children.toByteArray()));
        }
    }

}
