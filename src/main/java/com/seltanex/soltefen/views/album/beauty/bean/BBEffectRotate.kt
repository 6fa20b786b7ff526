/*
 * Rotation angle per aspect ratio, read from the JSON keys 1_1, 3_4, 16_9 and 9_16; any missing
 * key stays null.
 */
package com.seltanex.soltefen.views.album.beauty.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BBEffectRotate(
    @SerializedName("1_1")
    val x11: Float?,

    @SerializedName("3_4")
    val x34: Float?,

    @SerializedName("16_9")
    val x169: Float?,

    @SerializedName("9_16")
    val x916: Float?
) : Serializable
