/*
 * Describes a page layout of the photo album, with image boxes, a text box, a date position and
 * placeholder text boxes, filled by Gson from a JSON array in one of two raw resources chosen by
 * version. newInstance parses that array once into a static cache and returns the entry whose name
 * matches, falling back to the first entry; clear drops the cache so the next call reads again.
 * The code tables group format codes: indexOfFormat returns a code's position inside its group,
 * and updateFormat moves a code to the variant of its group that fits the content.
 */
package com.seltanex.soltefen.views.shop.photoalbum.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.PhotoLayoutUtils;

public class PhotoAlbumFormatInfo {
    public static final String FORMAT_101 = "101";
    public static final String FORMAT_102 = "102";
    public static final String FORMAT_103  = "103";

    public static final String FORMAT_201 = "201";
    public static final String FORMAT_202 = "202";
    public static final String FORMAT_203  = "203";

    public static final String FORMAT_301 = "301";
    public static final String FORMAT_302 = "302";
    public static final String FORMAT_303 = "303";
    public static final String FORMAT_304 = "304";

    /**
     * Used when version is 4: each row is a group of codes, and indexOfFormat reports the column
     * where a code sits.
     */
    public static final String[][] FORMAT_STANDARD = new String[][] {
            {FORMAT_101, FORMAT_102, FORMAT_103},
            {FORMAT_201, FORMAT_202, FORMAT_203},
            {FORMAT_301, FORMAT_302, FORMAT_303, FORMAT_304}
    };

    public static final String FORMAT_10101 = "10101";
    public static final String FORMAT_10201 = "10201";
    public static final String FORMAT_10202 = "10202";
    public static final String FORMAT_10203 = "10203";
    public static final String FORMAT_10301 = "10301";

    public static final String FORMAT_20101 = "20101";
    public static final String FORMAT_20201 = "20201";
    public static final String FORMAT_20202 = "20202";
    public static final String FORMAT_20203 = "20203";

    public static final String FORMAT_20301 = "20301";

    public static final String FORMAT_20302 = "20302";

    public static final String FORMAT_30101 = "30101";
    public static final String FORMAT_30102 = "30102";

    public static final String FORMAT_30201 = "30201";

    public static final String FORMAT_30301 = "30301";

    public static final String FORMAT_30401 = "30401";
    public static final String FORMAT_30402 = "30402";
    public static final String FORMAT_30403 = "30403";

    /**
     * Used for other versions: row, then slot, then the variants that share a slot; indexOfFormat
     * reports the slot and updateFormat picks among its variants.
     */
    public static final String[][][] FORMAT_SMALL = new String[][][] {
            {{ FORMAT_10101 }, { FORMAT_10201, FORMAT_10202, FORMAT_10203 }, { FORMAT_10301 }},
            {{ FORMAT_20101 }, { FORMAT_20201, FORMAT_20202, FORMAT_20203 }, { FORMAT_20301, FORMAT_20302 }},
            {{ FORMAT_30101, FORMAT_30102 }, {FORMAT_30201}, {FORMAT_30301}, {FORMAT_30401, FORMAT_30402, FORMAT_30403}}
    };

    /**
     * Gson fills these fields by name from the JSON entries, so a field whose name has no matching
     * key keeps its default value.
     */
    public static abstract class PositionedElement {
        public float x, y;
    }

    public static abstract class SizedElement extends PositionedElement {
        public float w, h;
    }

    public static class Image extends SizedElement {
    }

    public static class Text extends SizedElement {
        public int length;
        public boolean single_line;
    }

    public static class Date extends PositionedElement {
        public String orientation;
    }

    public static class FakeText extends SizedElement {
    }

    public Image[] images;
    public Text text;
    public Date date;

    public String name;
    public FakeText[] fake_texts;

    /**
     * Shared by every call: once filled, later calls get this array whatever version they pass
     * until clear is called.
     */
    private static PhotoAlbumFormatInfo[] instance;

    public PhotoAlbumFormatInfo() {
    }

    /**
     * A null target is never found; null entries in the array are skipped because equals is called
     * on the target.
     */
    private static boolean contains(String[] array, String target) {
        if (target != null) {
            for (String item : array) {
                if (target.equals(item)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the column or slot of the first match, or 0 for a null or unknown code, the same
     * value a first-column match gives. For example, 202 with version 4 gives 1, and 20302 with
     * another version gives 2.
     */
    public static int indexOfFormat(String format, int version) {
        int index = 0;
        if (format != null) {
            if (version == 4) {
                find_loop: for (int i = 0; i < FORMAT_STANDARD.length; i++) {
                    for (int j = 0; j < FORMAT_STANDARD[i].length; j++) {
                        if (format.equals(FORMAT_STANDARD[i][j])) {
                            index = j;
                            break find_loop;
                        }
                    }
                }
            } else {
                find_loop: for (int i = 0; i < FORMAT_SMALL.length; i++) {
                    for (int j = 0; j < FORMAT_SMALL[i].length; j++) {
                        if (contains(FORMAT_SMALL[i][j], format)) {
                            index = j;
                            break find_loop;
                        }
                    }
                }
            }
        }

        return index;
    }

    public static void clear() {
        // Needed before switching version, since newInstance only reads the resource when the
        // cache is empty.
        instance = null;
    }

    public static PhotoAlbumFormatInfo newInstance(String name, int version) {
        if (instance == null) {
            String jsonStr;
            if (version == 4) {
                jsonStr = PhotoLayoutUtils.readRawResource(R.raw.photo_album_formats_ver4);
            } else {
                jsonStr = PhotoLayoutUtils.readRawResource(R.raw.photo_album_formats_ver3);
            }

            instance = (new Gson()).fromJson(jsonStr, PhotoAlbumFormatInfo[].class);
        }

        // names may carry a leading 'F'
        if (name != null && 'F' == name.charAt(0)) {
            // For example, F203 is looked up as 203.
            name = name.substring(1);
        }
        for (PhotoAlbumFormatInfo item : instance) {
            // The cached object itself is returned, so changes made by a caller are seen by every
            // later lookup of the same name.
            if (item.name.equals(name)) {
                return item;
            }
        }

        // Used when nothing matches, including a null name.
        return instance[0];
    }

    /**
     * Picks the variant of the current format's group depending on whether
     * there is content and whether it takes two lines.
     */
    public static String updateFormat(String currentFormat, String mContent, boolean twoLineContent) {
        // Three-variant slots are ordered no text, two-line text, one-line text; 10201 with one
        // line of text becomes 10203.
        if (contains(PhotoAlbumFormatInfo.FORMAT_SMALL[0][1], currentFormat)) {
            if (TextUtils.isEmpty(mContent)) {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[0][1][0];
            } else if (twoLineContent) {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[0][1][1];
            } else {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[0][1][2];
            }
        } else if (contains(PhotoAlbumFormatInfo.FORMAT_SMALL[1][1], currentFormat)) {
            if (TextUtils.isEmpty(mContent)) {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[1][1][0];
            } else if (twoLineContent) {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[1][1][1];
            } else {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[1][1][2];
            }
        } else if (contains(PhotoAlbumFormatInfo.FORMAT_SMALL[1][2], currentFormat)) {
            // Two-variant slots ignore twoLineContent: no text picks the first, any text the
            // second.
            if (TextUtils.isEmpty(mContent)) {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[1][2][0];
            } else {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[1][2][1];
            }
        } else if (contains(PhotoAlbumFormatInfo.FORMAT_SMALL[2][0], currentFormat)) {
            if (TextUtils.isEmpty(mContent)) {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[2][0][0];
            } else {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[2][0][1];
            }
        } else if (contains(PhotoAlbumFormatInfo.FORMAT_SMALL[2][3], currentFormat)) {
            if (TextUtils.isEmpty(mContent)) {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[2][3][0];
            } else if (twoLineContent) {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[2][3][1];
            } else {
                currentFormat = PhotoAlbumFormatInfo.FORMAT_SMALL[2][3][2];
            }
        }
        // Codes outside these five slots, such as 10101 or 30201, and null come back unchanged.
        return currentFormat;
    }
}
