/*
 * Describes one avatar record for kotlinx.serialization, so its snake_case property names are the
 * keys it decodes; the last four flags fall back to their defaults when absent.
 */
package com.seltanex.soltefen.repository.server.model

import kotlinx.serialization.Serializable

@Serializable
data class TorvoVelAvatar(
    val source_type: String,
    val mood: String,
    val score: Double,
    val status: String,
    val created_at: String,
    val usn: Long,
    val baby_id: String,
    val id: String,
    val image_url: String,
    val active: Boolean,

    /**
     * 是否刚生成
     */
    val is_new: Boolean = false,

    /**
     * 是否展示高相似定制宝宝形象
     */
    val is_similar: Boolean = true,

    /**
     * 表示进入的是宝宝形象更多页面
     */
    val ai_more: Boolean = false,

    /**
     * 会短时间表示有新的ai形象正在生成，完成后会在短时间内更新成新的数据。
     */
    val create_ai_by_user: Boolean = false) {

        /**
         * Getter-only and therefore not serialized: true only when ai_more is false and
         * create_ai_by_user is true.
         */
        val isAIGenerating: Boolean
            get() = !ai_more && create_ai_by_user
}
