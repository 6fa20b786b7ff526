/*
 * Holds the page layout format codes and the geometry of one layout read from a raw JSON resource.
 * FORMAT_STANDARD is used when the album type is 4, and FORMAT_SMALL for other types. Row i of
 * both tables covers the same group, and the column is a layout's position within that group.
 * newInstance parses every layout once from the resource chosen by type, caches them, and returns
 * the one whose name matches. The cache ignores type, so clear must be called before a different
 * type can load its own resource. indexOfFormat and updateFormat work only on the code tables and
 * never touch the cache.
 */
package com.seltanex.soltefen.views.photoalbum;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.CalendarHelper;

public class PhotoAlbumFormatInfo {

    public static final String FORMAT_101 = "101";
    public static final String FORMAT_10101 = "10101";

    public static final String FORMAT_102 = "102";
    public static final String FORMAT_10201 = "10201";
    public static final String FORMAT_10202 = "10202";
    public static final String FORMAT_10203 = "10203";

    public static final String FORMAT_103 = "103";
    public static final String FORMAT_10301 = "10301";

    public static final String FORMAT_201 = "201";
    public static final String FORMAT_20101 = "20101";

    public static final String FORMAT_202 = "202";
    public static final String FORMAT_20201 = "20201";
    public static final String FORMAT_20202 = "20202";
    public static final String FORMAT_20203 = "20203";

    public static final String FORMAT_203 = "203";
    public static final String FORMAT_20301 = "20301";
    public static final String FORMAT_20302 = "20302";

    public static final String FORMAT_301 = "301";
    public static final String FORMAT_30101 = "30101";
    public static final String FORMAT_30102 = "30102";

    public static final String FORMAT_302 = "302";
    public static final String FORMAT_30201 = "30201";

    public static final String FORMAT_303 = "303";
    public static final String FORMAT_30301 = "30301";

    public static final String FORMAT_304 = "304";
    public static final String FORMAT_30401 = "30401";
    public static final String FORMAT_30402 = "30402";
    public static final String FORMAT_30403 = "30403";

    /**
     * One code per layout, with rows of 3, 3 and 4 codes, the same shape as the icon tables in
     * PhotoAlbumFormatListAdapter.
     */
    public static final String[][] FORMAT_STANDARD = {
            {FORMAT_101, FORMAT_102, FORMAT_103},
            {FORMAT_201, FORMAT_202, FORMAT_203},
            {FORMAT_301, FORMAT_302, FORMAT_303, FORMAT_304}
    };

    /**
     * Each cell lists interchangeable variants of one position. In a multi-variant cell
     * updateFormat treats the first variant as the no-text choice, and the later ones as the
     * vertical and horizontal choices.
     */
    public static final String[][][] FORMAT_SMALL = {
            {{FORMAT_10101}, {FORMAT_10201, FORMAT_10202, FORMAT_10203}, {FORMAT_10301}},
            {{FORMAT_20101}, {FORMAT_20201, FORMAT_20202, FORMAT_20203}, {FORMAT_20301, FORMAT_20302}},
            {{FORMAT_30101, FORMAT_30102}, {FORMAT_30201}, {FORMAT_30301}, {FORMAT_30401, FORMAT_30402, FORMAT_30403}}
    };

    /**
     * Shared by every call until clear(). It holds whatever the first call's type loaded.
     */
    private static PhotoAlbumFormatInfo[] instance;

    public static PhotoAlbumFormatInfo newInstance(String name, int type) {
        if (instance == null) {
            String config;
            // album type 4 uses the standard layout config
            if (type == 4) {
                config = CalendarHelper.readRaw(R.raw.album_standard_format);
            } else {
                config = CalendarHelper.readRaw(R.raw.album_small_format);
            }
            // Gson fills the public fields name, text, date, images and fake_texts by their JSON
            // keys.
            instance = new Gson().fromJson(config, PhotoAlbumFormatInfo[].class);
        }
        // A leading 'F' is dropped, so "F10201" and "10201" find the same entry.
        if (name != null && 'F' == name.charAt(0)) {
            name = name.substring(1);
        }
        for (PhotoAlbumFormatInfo info : instance) {
            if (info.name.equals(name)) {
                return info;
            }
        }
        // A name with no match, including null, falls back to the first parsed layout.
        return instance[0];
    }

    /**
     * Returns the column of the first cell holding the format, or 0 for null or an unknown code.
     * The row is thrown away. For example, "30402" with any type other than 4 is found in
     * FORMAT_SMALL[2][3] and gives 3. With type 4 it is not in FORMAT_STANDARD, so the result is
     * 0.
     */
    public static int indexOfFormat(String format, int liveAlbumType) {
        int index = 0;
        if (format != null) {
            if (liveAlbumType == 4) {
                for (int i = 0; i < FORMAT_STANDARD.length; i++) {
                    // The flag lets the outer loop stop after the first hit as well.
                    boolean found = false;
                    for (int j = 0; j < FORMAT_STANDARD[i].length; j++) {
                        if (format.equals(FORMAT_STANDARD[i][j])) {
                            index = j;
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            } else {
                for (int i = 0; i < FORMAT_SMALL.length; i++) {
                    boolean found = false;
                    for (int j = 0; j < FORMAT_SMALL[i].length; j++) {
                        if (contains(FORMAT_SMALL[i][j], format)) {
                            index = j;
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Only codes in the five multi-variant cells change; any other code, including null, comes
     * back as it was. Empty text picks the first variant. Otherwise a three-variant cell picks the
     * second variant when vertical and the third when not, while a two-variant cell always picks
     * the second. For example, ("10201", "hi", false) returns "10203".
     */
    public static String updateFormat(String format, String text, boolean isVertical) {
        if (contains(FORMAT_SMALL[0][1], format)) {
            if (TextUtils.isEmpty(text)) {
                format = FORMAT_SMALL[0][1][0];
            } else {
                if (isVertical) {
                    format = FORMAT_SMALL[0][1][1];
                } else {
                    format = FORMAT_SMALL[0][1][2];
                }
            }
        } else if (contains(FORMAT_SMALL[1][1], format)) {
            if (TextUtils.isEmpty(text)) {
                format = FORMAT_SMALL[1][1][0];
            } else {
                if (isVertical) {
                    format = FORMAT_SMALL[1][1][1];
                } else {
                    format = FORMAT_SMALL[1][1][2];
                }
            }
        } else if (contains(FORMAT_SMALL[1][2], format)) {
            if (TextUtils.isEmpty(text)) {
                format = FORMAT_SMALL[1][2][0];
            } else {
                format = FORMAT_SMALL[1][2][1];
            }
        } else if (contains(FORMAT_SMALL[2][0], format)) {
            if (TextUtils.isEmpty(text)) {
                format = FORMAT_SMALL[2][0][0];
            } else {
                format = FORMAT_SMALL[2][0][1];
            }
        } else if (contains(FORMAT_SMALL[2][3], format)) {
            if (TextUtils.isEmpty(text)) {
                format = FORMAT_SMALL[2][3][0];
            } else {
                if (isVertical) {
                    format = FORMAT_SMALL[2][3][1];
                } else {
                    format = FORMAT_SMALL[2][3][2];
                }
            }
        }
        return format;
    }

    /**
     * Plain linear search. A null str never matches.
     */
    private static boolean contains(String[] array, String str) {
        if (str != null) {
            for (String item : array) {
                if (str.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops the cache so the next newInstance parses the resource again for its type.
     */
    public static void clear() {
        instance = null;
    }

    /**
     * Matched by newInstance against the requested name after any leading 'F' is removed.
     */
    public String name;
    public Text text;
    public Date date;
    public Image[] images;
    public FakeText[] fake_texts;

    /**
     * Position fields filled from JSON.
     */
    private static class BasePoint {
        public float x;
        public float y;
    }

    private static class BaseSize extends BasePoint {
        public float w;
        public float h;
    }

    public static class Image extends BaseSize {
    }

    /**
     * length and single_line come straight from the JSON text block.
     */
    public static class Text extends BaseSize {
        public int length;
        public boolean single_line;
    }

    /**
     * Inside this class the simple name Date means this type and not java.util.Date, and the date
     * field uses it.
     */
    public static class Date extends BasePoint {
        public String orientation;
    }

    public static class FakeText extends BaseSize {
    }
}
