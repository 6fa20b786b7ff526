/*
 * Records one sticker step as operation type 2, referencing the StickerItem it places.
 */
package com.seltanex.soltefen.views.ImageEdit.operate;

import com.seltanex.soltefen.views.ImageEdit.sticker.StickerItem;

public class StickerOperate extends OperateBean {

    public StickerItem item;

    public StickerOperate() {
        type = 2;
    }
}
