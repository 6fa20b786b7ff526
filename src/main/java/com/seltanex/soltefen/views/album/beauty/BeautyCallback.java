package com.seltanex.soltefen.views.album.beauty;

/**
 * Told by the sticker layer (CameraStickerView) when a touch on it hits no sticker and so starts a
 * move of the crop image beneath.
 */
public interface BeautyCallback {
    void onCropMoveStart();
}
