/*
 * Reads a SEF footer at end of file (a little-endian block size plus SEFT), uses it to locate the
 * SEFH block start, and walks the 12-byte entries after the SEFH header. Each entry points back
 * from the block start to a record made of an 8-byte header, a name and a payload. The first
 * MotionPhoto_Data record whose payload, or the range named by an mpv2 descriptor in it, passes
 * DetectorUtils.extractVideoTrack is returned, tagged sef_mpv2 or sef_inline. Bad entries are
 * skipped, while a bad footer or header, a failed entry read, or an exception gives null.
 */
package app.motion;

import android.os.ParcelFileDescriptor;
import android.system.Os;

import com.soltefen.lego.helper.MotionPhotoDetector;

import java.nio.charset.StandardCharsets;

/**
 * Finds the video of a MotionPhoto_Data entry in a trailing SEF block.
 */
public final class SefMpv2Detector implements MotionVideoDetector {
    @Override
    public String getFormatName() {
        return "sef_mpv2";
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
        try {
            long fileSize = fd.getStatSize();
            // 20 bytes is the smallest block accepted below, so a smaller file cannot hold one.
            if (fileSize < Integer.BYTES * 5) {
                return null;
            }

            // SEF is anchored by a trailing little-endian footer.
            byte[] sefInfo = new byte[Long.BYTES];
            if (Os.pread(fd.getFileDescriptor(), sefInfo, 0, sefInfo.length, fileSize - sefInfo.length) != sefInfo.length
                    || sefInfo[Integer.BYTES] != 'S'
                    || sefInfo[Integer.BYTES + 1] != 'E'
                    || sefInfo[Integer.BYTES + 2] != 'F'
                    || sefInfo[Integer.BYTES + 3] != 'T') {
                return null;
            }

            // The stored size excludes the 8-byte footer itself; e.g. a stored 92 gives a 100-byte
            // block, which in a 100000-byte file starts at 99900.
            long sefInfoSize = readLittleEndianUint32(sefInfo, 0) + sefInfo.length;
            if (sefInfoSize < Integer.BYTES * 5 || sefInfoSize > fileSize || sefInfoSize > 1024 * 1024) {
                return null;
            }
            long sefInfoOffset = fileSize - sefInfoSize;
            byte[] header = new byte[Integer.BYTES * 3];
            if (Os.pread(fd.getFileDescriptor(), header, 0, header.length, sefInfoOffset) != header.length
                    || header[0] != 'S'
                    || header[1] != 'E'
                    || header[2] != 'F'
                    || header[3] != 'H') {
                return null;
            }

            long entryCount = readLittleEndianUint32(header, Integer.BYTES * 2);
            // The entry count is limited to how many 12-byte entries fit between the 12-byte
            // header and the 8-byte footer; in the example, (100 - 8 - 12) / 12 = 6.
            if (entryCount > (sefInfoSize - Long.BYTES - Integer.BYTES * 3) / (Integer.BYTES * 3)) {
                return null;
            }

            byte[] entry = new byte[Integer.BYTES * 3];
            for (long i = 0; i < entryCount; i++) {
                if (Os.pread(fd.getFileDescriptor(), entry, 0, entry.length,
                        sefInfoOffset + header.length + i * entry.length) != entry.length) {
                    return null;
                }
                // Entry bytes 4..7 give the distance back from the block start, and bytes 8..11
                // give the record length. For example, 5000 and 3000 give a record at 94900 that
                // must end by 99900.
                long dataOffset = fileSize - sefInfoSize - readLittleEndianUint32(entry, Integer.BYTES);
                long dataLength = readLittleEndianUint32(entry, Integer.BYTES * 2);
                // An out-of-range entry only skips to the next one, so one bad entry does not hide
                // a later valid one.
                if (dataOffset <= 0 || dataLength < Integer.BYTES * 2
                        || dataOffset > fileSize - sefInfoSize - dataLength) {
                    continue;
                }

                byte[] nameHeader = new byte[Integer.BYTES * 2];
                if (Os.pread(fd.getFileDescriptor(), nameHeader, 0, nameHeader.length, dataOffset) != nameHeader.length) {
                    continue;
                }
                // Record header bytes 4..7 hold the name length, which must be 1 to 64. The record
                // must also hold payload bytes beyond the header and the name.
                long nameSize = readLittleEndianUint32(nameHeader, Integer.BYTES);
                if (nameSize <= 0 || nameSize > 64 || dataLength <= nameSize + Integer.BYTES * 2) {
                    continue;
                }
                byte[] nameBytes = new byte[(int) nameSize];
                if (Os.pread(fd.getFileDescriptor(), nameBytes, 0, nameBytes.length,
                        dataOffset + nameHeader.length) != nameBytes.length) {
                    continue;
                }
                if (!"MotionPhoto_Data".equals(new String(nameBytes, StandardCharsets.US_ASCII))) {
                    continue;
                }

                // In the example, a 16-byte MotionPhoto_Data name puts the payload at 94900 + 8 +
                // 16 = 94924, with 3000 - 24 = 2976 bytes.
                long videoOffset = dataOffset + nameHeader.length + nameSize;
                long videoLength = dataLength - nameHeader.length - nameSize;
                MotionPhotoDetector.EmbeddedVideo video;
                if (videoLength == Integer.BYTES * 3) {
                    // A 12-byte payload is an "mpv2" descriptor: the tag, then the
                    // big-endian video offset and video size. Any other payload is
                    // the video itself.
                    byte[] mpv2 = new byte[Integer.BYTES * 3];
                    if (Os.pread(fd.getFileDescriptor(), mpv2, 0, mpv2.length, videoOffset) != mpv2.length
                            || mpv2[0] != 'm'
                            || mpv2[1] != 'p'
                            || mpv2[2] != 'v'
                            || mpv2[3] != '2') {
                        continue;
                    }
                    long mpv2VideoOffset = readBigEndianUint32(mpv2, Integer.BYTES);
                    long mpv2VideoSize = readBigEndianUint32(mpv2, Integer.BYTES * 2);
                    // The described video must lie entirely before the record that holds the
                    // descriptor.
                    if (mpv2VideoOffset <= 0
                            || mpv2VideoOffset >= dataOffset
                            || mpv2VideoSize <= 0
                            || mpv2VideoSize > dataOffset - mpv2VideoOffset) {
                        continue;
                    }
                    video = DetectorUtils.extractVideoTrack(fd, mpv2VideoOffset, mpv2VideoSize);
                } else {
                    video = DetectorUtils.extractVideoTrack(fd, videoOffset, videoLength);
                }
                if (video != null) {
                    // The tag depends only on the payload size, so it matches the branch that
                    // produced the range.
                    return video.withMimeType(videoLength == Integer.BYTES * 3 ? "sef_mpv2" : "sef_inline");
                }
            }
        } catch (Exception ignored) {
            // treated as no video
        }
        return null;
    }

    public static long readBigEndianUint32(byte[] data, int offset) {
        return ((long) (data[offset] & 0xff) << 24)
                | ((long) (data[offset + 1] & 0xff) << 16)
                | ((long) (data[offset + 2] & 0xff) << 8)
                | (data[offset + 3] & 0xff);
    }

    /**
     * Example: bytes 5C 00 00 00 read as 92. The value is unsigned and held in a long.
     */
    public static long readLittleEndianUint32(byte[] data, int offset) {
        return ((long) (data[offset] & 0xff))
                | ((long) (data[offset + 1] & 0xff) << 8)
                | ((long) (data[offset + 2] & 0xff) << 16)
                | ((long) (data[offset + 3] & 0xff) << 24);
    }
}
