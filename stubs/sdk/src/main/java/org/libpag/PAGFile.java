/*
 * Stand-in for libpag's PAGFile (org.libpag, com.tencent.tav:libpag). The real decoder is native
 * and can't run on this JVM. Load reads the file and accepts it when it has the PAG header (the
 * bytes "PAG", a version byte, the body length and a compression byte); the body's tags are not
 * decoded, so a loaded file reports no editable texts or images, a size of 0 x 0, no duration and
 * no audio. Text and image replacements are kept, and PAGView draws the first replaced image.
 */
package org.libpag;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

/** A loaded .pag file: its path, and the texts and images that replace its editable layers. */
public class PAGFile extends PAGComposition {

    private static final int HEADER_SIZE = 9;

    private final String path;
    private final Map<Integer, PAGText> texts = new TreeMap<>();
    private final Map<Integer, PAGImage> images = new TreeMap<>();

    private PAGFile(String path) {
        super(new File(path).getName(), 0, 0, 0, null);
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
        return new PAGFile(path);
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
        return new PAGFile(path);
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
