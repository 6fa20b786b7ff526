package com.seltanex.soltefen.repository.server.model

import com.google.gson.annotations.SerializedName

/**
 * template is the only required field. The two renamed keys appear in both annotations, so keep
 * them matching.
 */
@bs.j
data class Page(
    val date: String? = null,
    val page: Long? = null,
    val text: String? = null,
    val photos: List<PhotoInfo>? = null,
    val template: String,
    val title: String? = null,
    @bs.i("custom_date") @SerializedName("custom_date") val customDate: Boolean? = null,
    @bs.i("hidden_events") @SerializedName("hidden_events") val hiddenEvents: List<String>? = null
)
