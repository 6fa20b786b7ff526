/*
 * Holds one video template record as a Serializable data class.
 */
package com.seltanex.soltefen.models

import java.io.Serializable

/**
 * Java serialization succeeds only if the tag and cover types are also Serializable whenever they
 * are non-null.
 */
data class VideoTemplateBean(
        val id: String,
        val use_count: Int,
        val category: String,
        val count: Int,
        val cover: String,
        val title: String,
        val url: String,
        val version: Int,
        val scale: Float,
        val tags: ArrayList<VideoTemplateTag>?,
        val editable: Boolean,
        val editable_cover: EditableCover?
) : Serializable
