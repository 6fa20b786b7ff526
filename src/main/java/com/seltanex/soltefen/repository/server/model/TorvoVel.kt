/*
 * Describes one server-sent item: its category, style, mood, size and the URLs of its layered
 * images. The URL and list fields default to null, and avatar is the only field that can be
 * reassigned after construction.
 */
package com.seltanex.soltefen.repository.server.model

data class TorvoVel(
    val id: Long,
    val category_id: Long,
    val category_name: String,
    val style: String,
    val lottie_file: Boolean,
    val mood: String,
    val recommend: Boolean,
    val name: String,
    val width: Long,
    val height: Long,
    val preview_url: String? = null,
    val background_url: String? = null,
    val front_url: String? = null,
    val face_rect: List<Float>? = null,
    val layer_z_index: List<String>? = null,
    val animation_url: String? = null,
    val replace_id: String? = null,
    val emojis: List<String>? = null,
    val updated_at: String,
    var avatar: TorvoVelAvatar? = null
)
