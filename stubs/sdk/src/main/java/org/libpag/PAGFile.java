/*
 * Stand-in for libpag's PAGFile (org.libpag, com.tencent.tav:libpag). The real decoder is native
 * and can't run on this JVM. Load reads the file and accepts it when it has the PAG header (the
 * bytes "PAG", a version byte, the body length and a compression byte); of an uncompressed body's
 * tags only a vector composition's soundtrack (its AudioBytes tag) is decoded, so a loaded file
 * reports no editable texts or images, a size of 0 x 0 and no duration, and the audio of its last
 * composition. Text and image replacements are kept, and PAGView draws the first replaced image.
 */
package org.libpag;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/** A loaded .pag file: its path, and the texts and images that replace its editable layers. */
public class PAGFile extends PAGComposition {

    private static final int HEADER_SIZE = 9;

    private final String path;
    private final Map<Integer, PAGText> texts = new TreeMap<>();
    private final Map<Integer, PAGImage> images = new TreeMap<>();

    private PAGFile(String path, byte[] audio) {
        super(new File(path).getName(), 0, 0, 0, audio);
        this.path = path;
    }

    /**
     * Loads the .pag file at the path; null when the path is empty, the file can't be read or it
     * does not start with a PAG header.
     */
    public static PAGFile Load(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] header = new byte[HEADER_SIZE];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < HEADER_SIZE) {
                int n = in.read(header, read, HEADER_SIZE - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        if (header[0] != 'P' || header[1] != 'A' || header[2] != 'G') {
            return null;
        }
        byte[] audio = null;
        try {
            ByteBuffer body = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            body.position(HEADER_SIZE);
            if (header[HEADER_SIZE - 1] == 0) { // uncompressed
                body.limit((int) Math.min(body.limit(), HEADER_SIZE + (body.getInt(4) & 0xFFFFFFFFL)));
                audio = readAudio(body);
            }
        } catch (IOException | RuntimeException e) {
            audio = null;
        }
        return new PAGFile(path, audio);
    }

    /**
     * The soundtrack among the tags in the buffer: a tag is a 16-bit code and length (code in the
     * upper 10 bits; a length of 63 means a 32-bit length follows), code 0 ends the list. A vector
     * composition (code 2: its id, then its tags) gives its AudioBytes tag (code 55: the byte
     * count, then the bytes); the last composition's is the file's. Other tags are skipped.
     */
    private static byte[] readAudio(ByteBuffer tags) {
        byte[] audio = null;
        while (tags.remaining() >= 2) {
            int codeAndLength = tags.getShort() & 0xFFFF;
            int code = codeAndLength >>> 6;
            long length = codeAndLength & 63;
            if (length == 63) {
                if (tags.remaining() < 4) break;
                length = tags.getInt() & 0xFFFFFFFFL;
            }
            if (code == 0 || length > tags.remaining()) break;
            ByteBuffer tag = tags.slice().order(ByteOrder.LITTLE_ENDIAN);
            tag.limit((int) length);
            tags.position(tags.position() + (int) length);
            if (code == 2) {
                readEncodedUint(tag);
                audio = readAudio(tag);
            } else if (code == 55) {
                long n = readEncodedUint(tag);
                if (n > 0 && n <= tag.remaining()) {
                    audio = new byte[(int) n];
                    tag.get(audio);
                }
            }
        }
        return audio;
    }

    /** A number written 7 bits a byte, lowest first, the top bit set on every byte but the last. */
    private static long readEncodedUint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; shift < 64 && in.hasRemaining(); shift += 7) {
            int b = in.get() & 0xFF;
            value |= (long) (b & 127) << shift;
            if ((b & 128) == 0) break;
        }
        return value;
    }

    /** Number of editable text layers: none, as the file's layers are not decoded. */
    public int numTexts() {
        return 0;
    }

    /** Number of editable image layers: none, as the file's layers are not decoded. */
    public int numImages() {
        return 0;
    }

    /** The path the file was loaded from. */
    public String path() {
        return path;
    }

    /**
     * The text of the editable text layer at the index (the replacement when one was set), or null
     * when there is no such layer.
     */
    public PAGText getTextData(int editableTextIndex) {
        if (editableTextIndex < 0 || editableTextIndex >= numTexts()) {
            return null;
        }
        PAGText text = texts.get(editableTextIndex);
        return text == null ? new PAGText() : text.copy();
    }

    /** Replaces the text of the editable text layer at the index; null restores the original. */
    public void replaceText(int editableTextIndex, PAGText text) {
        if (text == null) {
            texts.remove(editableTextIndex);
        } else {
            texts.put(editableTextIndex, text.copy());
        }
    }

    /** Replaces the picture of the editable image layer at the index; null restores the original. */
    public void replaceImage(int editableImageIndex, PAGImage image) {
        if (image == null) {
            images.remove(editableImageIndex);
        } else {
            images.put(editableImageIndex, image);
        }
    }

    /**
     * The layers of the given type (PAGLayer.LayerTypeText, LayerTypeImage …) that share the
     * editable index; empty when there are none.
     */
    public PAGLayer[] getLayersByEditableIndex(int editableIndex, int layerType) {
        return new PAGLayer[0];
    }

    /** A new PAGFile of the same file, without this one's replacements. */
    public PAGFile copyOriginal() {
        return new PAGFile(path, audioBytes().array());
    }

    /** The first replaced image by editable index, or null; what PAGView shows. */
    PAGImage firstReplacedImage() {
        for (PAGImage image : images.values()) {
            if (image != null) {
                return image;
            }
        }
        return null;
    }
}
