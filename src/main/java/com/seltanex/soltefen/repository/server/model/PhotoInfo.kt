/*
 * Describes one photo from the server: where it sits and how it is zoomed, its URL, size, capture
 * time in two forms, relation and type, and an optional duration and face groups.
 */
package com.seltanex.soltefen.repository.server.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each snake_case key is declared twice, once for Gson and once for kotlinx.serialization, so both
 * parsers map the same names; duration and faces may be missing and are then null.
 */
@Serializable
data class PhotoInfo(
    val pos: Pos,
    @SerializedName("photo_id")
    @SerialName("photo_id")
    val photoID: String,
    val url: String,
    val width: Long,
    val height: Long,
    @SerializedName("taken_at")
    @SerialName("taken_at")
    val takenAt: Long,
    @SerializedName("taken_at_in_ms")
    @SerialName("taken_at_in_ms")
    val takenAtInMS: Long,
    val relation: String,
    val type: String,
    val duration: JsonElement? = null,
    val faces: List<List<String>>? = null/*pos:图片缩放位置,faces:人脸ID数组*/

)
