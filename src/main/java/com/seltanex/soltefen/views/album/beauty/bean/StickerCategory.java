package com.seltanex.soltefen.views.album.beauty.bean;

import java.io.Serializable;

/**
 * One tab of the sticker panel: the category's key (used to load its stickers) and its name.
 */
public class StickerCategory implements Serializable {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
