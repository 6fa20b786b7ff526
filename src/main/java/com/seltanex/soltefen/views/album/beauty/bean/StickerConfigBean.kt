/*
 * Gson model of the sticker config JSON documented below. Frame image names join the prefix n with
 * a frame index and ".png", and the static image is always index 0.
 */
package com.seltanex.soltefen.views.album.beauty.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
m_config.json
{
    type: 类型,
    n: 资源前缀名,
    x:中心点在图像上的x坐标（归一化）,
    y:中心点在图像上的y坐标（归一化）,
    w:贴纸的原始宽度（归一化）,
    h:贴纸的原始高度（归一化）,
    a:贴纸的旋转角度（使用中心点旋转）,
    frameArry:[Frame] 贴纸帧数组，
          Frame{
             pic:Frame对应的资源索引，
             time:显示时间
          }
}
 */
class StickerConfigBean(
    var type: Int?,
    var x: Float?,
    var y: Float?,
    var w: Float?,
    var h: Float?,
    var n: String?,
    var a: Float?,
    @SerializedName("frameArry")
    var frameArry: ArrayList<Frame>?
) {
    inner class Frame(val time: Float?,val pic: Int)

    fun getStaticPasterFileName(): String {
        return "${n}0.png"
    }

    fun getDynamicPasterFileName(frame: Frame):String{
        return "${n}${frame.pic}.png"
    }

    val stickerType
        get() = if (frameArry != null && frameArry?.size?:0 > 1) 2 else 3

    val isDynamicNoFaceSticker
        get() = if (type==null) false else if (2==type) true else false
}
