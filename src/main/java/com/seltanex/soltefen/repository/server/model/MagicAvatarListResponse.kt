/*
 * Holds a list of moments grouped by week, with a more-pages flag, a next_since cursor and a
 * history status.
 */
package com.seltanex.soltefen.repository.server.model

import com.google.gson.annotations.SerializedName
import com.seltanex.soltefen.models.NMoment

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class MagicAvatarListResponse(
    val list: List<WeekGroup>? = null,
    val next: Boolean = false,
    @SerializedName("next_since") val nextSince: String? = null,
    @SerializedName("history_status") val historyStatus: String? = null
) {
    /**
     * Holds one week's moments and layout; active defaults to true.
     */
    data class WeekGroup(
        val week: Int? = null,
        val layout: String? = null,
        val active: Boolean = true,
        val moments: List<NMoment>? = null
    )
}
