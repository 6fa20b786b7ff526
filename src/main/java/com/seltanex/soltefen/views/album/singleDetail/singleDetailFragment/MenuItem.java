/*
 * Describes one entry in an action menu: an action id taken from the constants below, its label
 * text, and optionally an icon given either as a drawable resource id or as an icon URL, depending
 * on which constructor is used.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

public class MenuItem {
    public static final int ID_DELETE = 1;
    public static final int ID_DOWNLOAD = 2;
    public static final int ID_CHANGE_COVER = 3;
    public static final int ID_SET_COVER = 4;
    public static final int ID_SET_BACKGROUND = 5;
    public static final int ID_SET_AVATAR = 6;
    public static final int ID_SHARE = 7;
    public static final int ID_SHARE_CIRCLE = 8;
    public static final int ID_SHARE_WECHAT = 9;
    public static final int ID_SHARE_FACEBOOK = 10;
    public static final int ID_SHARE_INSTAGRAM = 11;
    public static final int ID_EDIT = 12;
    public static final int ID_EDIT_MOVE = 13;
    public static final int ID_SET_COVER_DIRECT = 16;
    public static final int ID_SHARE_WEIBO = 17;
    public static final int ID_PRINT = 18;
    public static final int ID_EDIT_POSITION = 19;
    public static final int ID_EDIT_ROTATE = 20;
    public static final int ID_EDIT_PRIVACY = 21;
    public static final int ID_EDIT_CALENDAR = 22;

    /**
     * Action code compared against the ID_ constants; the constants are not contiguous, so a code
     * cannot be used as a list index.
     */
    public int id;
    public int resId;
    public String iconUrl;
    public String item;

    /**
     * Leaves resId at 0 and iconUrl null, so the entry has label text only.
     */
    public MenuItem(int id, String item) {
        this.id = id;
        this.item = item;
    }

    /**
     * Leaves iconUrl null; only the resource id carries the icon.
     */
    public MenuItem(int id, int resId, String item) {
        this.id = id;
        this.resId = resId;
        this.item = item;
    }

    /**
     * Leaves resId at 0; only the URL carries the icon.
     */
    public MenuItem(int id, String iconUrl, String item) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.item = item;
    }
}
