/*
 * Callbacks a sticker view fires when it is tapped and when its selected state changes.
 */
package com.seltanex.soltefen.views.camera.sticker

import android.view.View

interface IBBStickerClickEvent {
    /**
     * 贴纸被点击事件
     */
    fun bbStickerClickEvent(bbStickerView: View, stickerInfo: BBStickerView)

    /**
     * 改变选中 控制view改变状态事件
     */
    fun bbStickerActiveEvent(bbStickerView: View?, isActive: Boolean?)
}
