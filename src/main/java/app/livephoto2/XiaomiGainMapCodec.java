package app.livephoto2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public final class XiaomiGainMapCodec implements LivePhotoFormat {
    public static final byte[] XMP_NAMESPACE =
            "http://ns.adobe.com/xap/1.0/\u0000".getBytes(StandardCharsets.US_ASCII);

    public static boolean hasGainMap(File file) throws IOException {
        if (!hasHdrXmp(file)) {
            return false;
        }
        long end = findJpegEndOffset(file, 0L);
        if (file.length() - end < 2L) {
            return false;
        }
        try {
            return findJpegEndOffset(file, end) > end;
        } catch (IOException e) {
            if (Thread.currentThread().isInterrupted()) {
                throw e;
            }
            return false;
        }
    }

    public static boolean hasHdrXmp(File file) throws IOException {
        return readGainMapXmp(file) != null;
    }

    public static long findJpegEndOffset(File file, long offset) throws IOException {
        try (FileInputStream input = new FileInputStream(file)) {
            input.getChannel().position(offset);
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(input, 65_536))) {
                if (in.readUnsignedShort() != 0xFFD8) {
                    throw new IOException("Missing JPEG image");
                }
                offset += 2L;
                long length = file.length();
                // -1 means the next marker still has to be read from the stream
                int marker = -1;
                while (true) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new IOException("Restore interrupted");
                    }
                    if (marker == 0xD9) {
                        return offset;
                    }
                    if (offset >= length) {
                        throw new IOException("Missing JPEG end");
                    }
                    if (marker < 0) {
                        if (in.readUnsignedByte() != 0xFF) {
                            throw new IOException("Invalid JPEG marker");
                        }
                        offset++;
                        do {
                            marker = in.readUnsignedByte();
                            offset++;
                        } while (marker == 0xFF);
                    }
                    if (marker == 0xD9) {
                        return offset;
                    }
                    int size = in.readUnsignedShort();
                    offset += 2L;
                    if (size < 2 || size - 2L > length - offset) {
                        throw new IOException("Invalid JPEG size");
                    }
                    for (int remaining = size - 2; remaining > 0; ) {
                        int skipped = in.skipBytes(remaining);
                        if (skipped <= 0) {
                            throw new IOException("Truncated JPEG segment");
                        }
                        remaining -= skipped;
                        offset += skipped;
                    }
                    if (marker == 0xDA) {
                        // Scan entropy-coded data until a marker that is neither stuffing nor RST
                        while (true) {
                            if (in.readUnsignedByte() != 0xFF) {
                                offset++;
                                continue;
                            }
                            offset++;
                            do {
                                marker = in.readUnsignedByte();
                                offset++;
                            } while (marker == 0xFF);
                            if (marker != 0 && (marker < 0xD0 || marker > 0xD7)) {
                                break;
                            }
                        }
                    } else {
                        marker = -1;
                    }
                }
            }
        }
    }

    public static byte[] readGainMapXmp(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            if (raf.readUnsignedShort() != 0xFFD8) {
                return null;
            }
            while (raf.getFilePointer() < raf.length()) {
                if (raf.readUnsignedByte() != 0xFF) {
                    throw new IOException("Invalid JPEG marker");
                }
                int marker;
                do {
                    marker = raf.readUnsignedByte();
                } while (marker == 0xFF);
                if (marker == 0xDA || marker == 0xD9) {
                    return null;
                }
                int length = raf.readUnsignedShort();
                if (length < 2 || length - 2L > raf.length() - raf.getFilePointer()) {
                    throw new IOException("Invalid JPEG segment");
                }
                byte[] payload = new byte[length - 2];
                raf.readFully(payload);
                if (marker == 0xE1 && startsWith(payload, XMP_NAMESPACE)) {
                    String xmp = new String(payload, XMP_NAMESPACE.length,
                            payload.length - XMP_NAMESPACE.length, StandardCharsets.UTF_8);
                    if (xmp.contains("GainMap")) {
                        return Arrays.copyOfRange(payload, XMP_NAMESPACE.length, payload.length);
                    }
                }
            }
            return null;
        }
    }

    public static boolean startsWith(byte[] bytes, byte[] prefix) {
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (bytes[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    public static void patchMpfOffsets(byte[] jpeg, int header, long gainMapOffset)
            throws IOException {
        ByteBuffer bytes = ByteBuffer.wrap(jpeg);
        boolean little;
        if (jpeg[header] == 'I' && jpeg[header + 1] == 'I') {
            little = true;
        } else if (jpeg[header] == 'M' && jpeg[header + 1] == 'M') {
            little = false;
        } else {
            throw new IOException("Invalid MPF byte order");
        }
        bytes.order(little ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        if ((bytes.getShort(header + 2) & 0xFFFF) != 0x002A) {
            throw new IOException("Invalid MPF TIFF");
        }
        long ifd = header + Integer.toUnsignedLong(bytes.getInt(header + 4));
        if (ifd < header || ifd > jpeg.length - 2) {
            throw new IOException("Invalid MPF IFD");
        }
        int entryCount = bytes.getShort((int) ifd) & 0xFFFF;
        for (int i = 0; i < entryCount; i++) {
            long tag = ifd + 2 + i * 12L;
            if (tag > jpeg.length - 12) {
                throw new IOException("Truncated MPF IFD");
            }
            int entry = (int) tag;
            if ((bytes.getShort(entry) & 0xFFFF) != 0xB002) {
                continue;
            }
            if (bytes.getInt(entry + 4) != 32) {
                throw new IOException("Only two-image HDR MPF is supported");
            }
            long entries = header + Integer.toUnsignedLong(bytes.getInt(entry + 8));
            if (entries < header || entries > jpeg.length - 32) {
                throw new IOException("Invalid MPF entries");
            }
            int first = (int) entries;
            bytes.putInt(first + 4, jpeg.length);
            bytes.putInt(first + 8, 0);
            bytes.putInt(first + 20, (int) gainMapOffset);
            bytes.putInt(first + 24, jpeg.length - header);
            return;
        }
        throw new IOException("Missing MPF entries");
    }

    public static void writeHdrJpeg(File cover, File video, File output, boolean timeUs,
                                    byte[] xml, long photoOffset, byte[] hdrCover) throws IOException,
            ParserConfigurationException, TransformerException, SAXException {
        byte[] hdrXmp = hdrCover != null ? hdrCover : readGainMapXmp(cover);
        if (hdrXmp == null) {
            throw new IOException("Missing HDR XMP");
        }
        try (RandomAccessFile coverFile = new RandomAccessFile(cover, "r")) {
            long gainMapOffset = findJpegEndOffset(cover, 0L);
            long gainMapLength = findJpegEndOffset(cover, gainMapOffset) - gainMapOffset;
            if (gainMapOffset > 32L * 1024L * 1024L) {
                throw new IOException("JPEG cover too large");
            }
            byte[] jpeg = new byte[(int) gainMapOffset];
            coverFile.seek(0L);
            coverFile.readFully(jpeg);
            byte[] xmp = MotionPhotoRestorer.buildXmp(hdrXmp, video.length(), "video/mp4", timeUs,
                    xml.length, gainMapLength, Mp4Boxes.getVideoDurationUs(cover, video),
                    photoOffset);
            if (xmp.length + XMP_NAMESPACE.length + 2 > 65_535) {
                throw new IOException("XMP too large");
            }

            ByteArrayOutputStream rawOutput = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(rawOutput);
            out.writeShort(0xFFD8);
            out.writeShort(0xFFE1);
            out.writeShort(xmp.length + XMP_NAMESPACE.length + 2);
            out.write(XMP_NAMESPACE);
            out.write(xmp);

            int offset = 2;
            int mpfHeader = -1;
            while (offset < jpeg.length) {
                // Segment start, including any 0xFF fill bytes before the marker
                int start = offset;
                if ((jpeg[offset++] & 0xFF) != 0xFF) {
                    throw new IOException("Invalid primary JPEG");
                }
                while (offset < jpeg.length && (jpeg[offset] & 0xFF) == 0xFF) {
                    offset++;
                }
                if (offset >= jpeg.length) {
                    throw new IOException("Truncated JPEG");
                }
                int marker = jpeg[offset++] & 0xFF;
                if (marker == 0xDA) {
                    out.write(jpeg, start, jpeg.length - start);
                    break;
                }
                if (offset + 2 > jpeg.length) {
                    throw new IOException("Truncated JPEG segment");
                }
                int length = ((jpeg[offset] & 0xFF) << 8) | (jpeg[offset + 1] & 0xFF);
                if (length < 2 || length - 2 > jpeg.length - offset - 2) {
                    throw new IOException("Invalid JPEG size");
                }
                byte[] payload = Arrays.copyOfRange(jpeg, offset + 2, offset + length);
                // The original XMP segment is replaced by the one written above
                boolean drop = (marker == 0xE1 && length - 2 >= XMP_NAMESPACE.length
                        && startsWith(payload, XMP_NAMESPACE));
                if (marker == 0xE2 && length >= 6 && jpeg[offset + 2] == 'M'
                        && jpeg[offset + 3] == 'P' && jpeg[offset + 4] == 'F'
                        && jpeg[offset + 5] == 0) {
                    if (mpfHeader >= 0) {
                        throw new IOException("Multiple MPF segments");
                    }
                    // Output position of the TIFF header following "MPF\0"
                    mpfHeader = rawOutput.size() + offset + 2 - start + 4;
                }
                if (!drop) {
                    out.write(jpeg, start, offset + length - start);
                }
                offset += length;
            }

            byte[] primary = rawOutput.toByteArray();
            if (mpfHeader < 0) {
                throw new IOException("Missing HDR MPF");
            }
            patchMpfOffsets(primary, mpfHeader, gainMapLength);

            try (FileOutputStream fileOutput = new FileOutputStream(output)) {
                fileOutput.write(primary);
                coverFile.seek(gainMapOffset);
                byte[] buffer = new byte[65_536];
                while (gainMapLength > 0) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new IOException("Restore interrupted");
                    }
                    int read = coverFile.read(buffer, 0, (int) Math.min(buffer.length, gainMapLength));
                    if (read <= 0) {
                        throw new IOException("Incomplete GainMap");
                    }
                    fileOutput.write(buffer, 0, read);
                    gainMapLength -= read;
                }
                try (FileInputStream videoInput = new FileInputStream(video)) {
                    int read;
                    while ((read = videoInput.read(buffer)) != -1) {
                        if (Thread.currentThread().isInterrupted()) {
                            throw new IOException("Restore interrupted");
                        }
                        fileOutput.write(buffer, 0, read);
                    }
                }
                fileOutput.write(xml);
            }
        }
    }

    @Override
    public void write(File cover, File video, File output) throws IOException,
            ParserConfigurationException, TransformerException, SAXException {
        new StandardFormat().write(cover, video, output);
    }

    @Override
    public boolean supportsTag(String mode) {
        return "xmp_hdr_gainmap".equals(mode);
    }

    @Override
    public String getName() {
        return "xiaomi";
    }
}
