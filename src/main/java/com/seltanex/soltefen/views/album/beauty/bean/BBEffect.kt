/*
 * Describes one sticker effect read from JSON: geometry and rotation for each aspect ratio, plus a
 * StickerConfigBean loaded from the effect's directory. Setting l_dir_path loads config, and
 * stickerType, frame lookup, the path builders and the geometry fallbacks all read it, so the
 * directory should be set first. The geometry getters map a view-rate code to one ratio's entry.
 */
package com.seltanex.soltefen.views.album.beauty.bean

import com.seltanex.soltefen.app.Global
import app.storage.CacheManager
import java.io.File

class BBEffect {
    var count_num: String? = null
    var dynamic_type: String? = null
    var duration: Long? = null
    var render_url: String? = null
    var dynamic: Boolean? = null
    var l_category: String? = null
    var isPng: Boolean? = null
    var id: Int? = null
        get() = field
        set(value) {
            field = value
        }
    var name: String? = null
        get() = field
        set(value) {
            field = value
        }
    var path: String? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var can_cache: Boolean? = null
    var default_color: String? = null
    var type: String? = null
    var can_change_color: Boolean? = null
    var position: BBEffectPosition? = null
    var size: BBEffectPosition? = null
    var rotate: BBEffectRotate? = null
    var rotation = 0

    /**
     * Reads value/config.json when it exists; any read or parse error is swallowed and config
     * keeps its previous value.
     */
    var l_dir_path: String? = null
        set(value) {
            var file = File(value+"/config.json")
            if(file.exists()) {
                try {
                    val json = CacheManager.readFileToString(file)
                    config = Global.getGson().fromJson(json, StickerConfigBean::class.java)
                } catch (e: Throwable) {

                }
            }
            field = value
        }

    var color: StickerColor? = null

    var config: StickerConfigBean? = null

    // Large indices wrap around the frame count
    var dynamicStickerFrameIndex : Int = 0
        set(value) {
            // Only values above 10000 wrap: 10005 with 4 frames stores 1, and with no frames it
            // stores 0. Smaller values are stored unchanged.
            if(value > 10000) {
                field = if ((config?.frameArry?.size ?: 0) > 0) value % config?.frameArry!!.size else 0
            }
            else
                field = value
        }

    /**
     * l_dir_path is assigned through its setter, so config is already loaded when the constructor
     * returns.
     */
    constructor(dir_path: String?,
        id: Int?,
        name: String?
    ) {
        this.l_dir_path = dir_path
        this.id = id
        this.name = name
    }

    constructor()

    /**
     * The index wraps by frame count, so index 7 with 3 frames returns frame 1. Returns null when
     * there are no frames.
     */
    fun getDynamicStickerFrame(index : Int) : StickerConfigBean.Frame? {
        if((config?.frameArry?.size ?: 0) > 0) {
            return config?.frameArry!![index % config?.frameArry!!.size]
        }

        return null
    }

    /**
     * A dynamic type implies a non-null config, because a missing config reports the static type.
     */
    fun getDynamicStickerPath(frame : StickerConfigBean.Frame?) : String? {
        if(frame != null && stickerType == BB_STICKER_DYNAMIC) {
            return "$l_dir_path/${config?.getDynamicPasterFileName(frame)}"
        }

        return null
    }

    val finalLocalFilePath : String?
        get() {
            if(dynamic == true) {
            }
            return null
        }

    /**
     * With no config, an effect counts as a static sticker.
     */
    val stickerType : Int
        get() = config?.stickerType ?: BB_STICKER_STATIC

    fun getStaticStickerPath() : String? {
        if(stickerType == BB_STICKER_STATIC) {
            // Falls back to image0.png when the config gives no file name.
            return "$l_dir_path/${config?.getStaticPasterFileName() ?: "image0.png"}"
        }

        return null
    }

    /**
     * Codes: 0 is 1:1, 1 and 2 are 3:4, 3 is 9:16, 4 is 16:9. A per-ratio x is used only when its
     * integer part is positive, so 0.7 falls back to config.x.
     */
    fun getXByViewRate(viewRate: Int): Float {
        return when(viewRate){
            0 -> position?.x11?.x.takeIf { (it?:0f).toInt() > 0 } ?: config?.x ?: 0f
            1, 2 -> position?.x34?.x.takeIf { (it?:0f).toInt() > 0 } ?: config?.x ?: 0f
            3 -> position?.x916?.x.takeIf { (it?:0f).toInt() > 0 } ?: config?.x ?: 0f
            4 -> position?.x169?.x.takeIf { (it?:0f).toInt() > 0 } ?: config?.x ?: 0f
            else -> config?.x ?: 0f
        }
    }

    /**
     * For known codes the matching position entry and its y must exist, or a NullPointerException
     * is thrown; only other codes use config.y.
     */
    fun getYByViewRate(viewRate: Int): Float {
        return when(viewRate){
            0 -> position?.x11?.y!!
            1, 2 -> position?.x34?.y!!
            3 -> position?.x916?.y!!
            4 -> position?.x169?.y!!
            else -> config?.y ?: 0f
        }
    }

    /**
     * As with y, known codes require a size entry with a width; only other codes fall back to
     * config.w.
     */
    fun getWidthByViewRate(viewRate: Int): Float {
        return when(viewRate){
            0 -> size?.x11?.width!!
            1, 2 -> size?.x34?.width!!
            3 -> size?.x916?.width!!
            4 -> size?.x169?.width!!
            else -> config?.w ?: 0f
        }
    }

    /**
     * Uses the same truncation test as x, falling back to config.h.
     */
    fun getHeightByViewRate(viewRate: Int): Float {
        return when(viewRate){
            0 -> size?.x11?.height.takeIf { (it?:0f).toInt() > 0 } ?: config?.h ?: 0f
            1, 2 -> size?.x34?.height.takeIf { (it?:0f).toInt() > 0 } ?: config?.h ?: 0f
            3 -> size?.x916?.height.takeIf { (it?:0f).toInt() > 0 } ?: config?.h ?: 0f
            4 -> size?.x169?.height.takeIf { (it?:0f).toInt() > 0 } ?: config?.h ?: 0f
            else -> config?.h ?: 0f
        }
    }

    /**
     * Missing rotation entries and unknown codes give 0.
     */
    fun getRotateByViewRate(viewRate: Int): Float {
        return when(viewRate){
            0 -> rotate?.x11 ?: 0f
            1, 2 -> rotate?.x34 ?: 0f
            3 -> rotate?.x916 ?: 0f
            4 -> rotate?.x169 ?: 0f
            else ->  0f
        }
    }
}
