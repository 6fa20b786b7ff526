/*
 * Stand-in for libpag's PAGFont (org.libpag, com.tencent.tav:libpag): registers a font file for
 * text layers. Text is not rendered by this stand-in, so registering only checks that the file can
 * be read and remembers it.
 */
package org.libpag;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** A font family and style that text layers can use. */
public class PAGFont {

    private static final Map<String, PAGFont> REGISTERED = new LinkedHashMap<>();

    /** The font's family name. */
    public String fontFamily;
    /** The font's style name. */
    public String fontStyle;

    public PAGFont(String fontFamily, String fontStyle) {
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
    }

    /**
     * Registers the font file at the path and returns its font, or null when the file can't be
     * read. The font file is not parsed here: the family is named after the file (without its
     * extension) and the style is left empty.
     */
    public static PAGFont RegisterFont(String fontPath) {
        if (fontPath == null) {
            return null;
        }
        File file = new File(fontPath);
        if (!file.isFile() || !file.canRead()) {
            return null;
        }
        synchronized (REGISTERED) {
            PAGFont font = REGISTERED.get(file.getAbsolutePath());
            if (font == null) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                font = new PAGFont(dot > 0 ? name.substring(0, dot) : name, "");
                REGISTERED.put(file.getAbsolutePath(), font);
            }
            return font;
        }
    }
}
