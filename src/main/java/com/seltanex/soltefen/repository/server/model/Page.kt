/*
 * Describes one page with optional date, number, text, photos and title, plus a required template.
 */
package com.seltanex.soltefen.repository.server.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both annotation sets map custom_date and hidden_events under kotlinx and Gson alike; template
 * has no default, so every page must supply it.
 */
@Serializable
data class Page(
    val date: String? = null,
    val page: Long? = null,
    val text: String? = null,
    val photos: List<PhotoInfo>? = null,
    val template: String,
    val title: String? = null,
    @SerialName("custom_date") @SerializedName("custom_date") val customDate: Boolean? = null,
    @SerialName("hidden_events") @SerializedName("hidden_events") val hiddenEvents: List<String>? = null
)
