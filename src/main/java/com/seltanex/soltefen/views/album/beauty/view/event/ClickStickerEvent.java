package com.seltanex.soltefen.views.album.beauty.view.event;

import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;

/**
 * Holds the sticker resource bean that a sticker click carries.
 */
public class ClickStickerEvent {
    public BBResServerBean bean;
    public ClickStickerEvent(BBResServerBean bean) {
        this.bean = bean;
    }
}
