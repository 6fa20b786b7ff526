/*
 * The four content kinds the share dialog can preview and share. Server type strings exist for
 * three of them, none for ALBUM_PHOTOGRAPHY; getAllTypes returns a new array on each call.
 */
package com.seltanex.soltefen.views.pig2019.chat.share;

public enum ShareContentType {
    PICTURE, ALBUM, ALBUM_MAP, ALBUM_PHOTOGRAPHY;

    public static final String SHARE_TYPE_PICTURE = "moments";
    public static final String SHARE_TYPE_ALBUM = "event";
    public static final String SHARE_TYPE_ALBUM_MAP = "moments_map";

    public static ShareContentType[] getAllTypes() {
        return new ShareContentType[]{PICTURE, ALBUM, ALBUM_MAP, ALBUM_PHOTOGRAPHY};
    }
}
