/*
 * Holds one BBPosition per aspect ratio, read from the JSON keys 1_1, 3_4, 16_9 and 9_16, and
 * serves as both an effect's position and its size.
 */
package com.seltanex.soltefen.views.album.beauty.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BBEffectPosition(
    @SerializedName("1_1")
    val x11: BBCustomProp.BBPosition?,

    @SerializedName("3_4")
    val x34: BBCustomProp.BBPosition?,

    @SerializedName("16_9")
    val x169: BBCustomProp.BBPosition?,

    @SerializedName("9_16")
    val x916: BBCustomProp.BBPosition?
) : Serializable {
    /**
     * Each ratio is fitted against the same ratio of the base, and ratios that are absent here are
     * skipped.
     */
    fun fitToDevice(baseWH: BBEffectPosition?) {
        x11?.fitToDevice(baseWH?.x11)
        x34?.fitToDevice(baseWH?.x34)
        x169?.fitToDevice(baseWH?.x169)
        x916?.fitToDevice(baseWH?.x916)
    }
}
