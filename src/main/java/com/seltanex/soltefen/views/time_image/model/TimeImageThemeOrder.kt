/*
 * Holds order state for a theme; every field is nullable, and both data lists are untyped.
 */
package com.seltanex.soltefen.views.time_image.model

data class TimeImageThemeOrder(
        val status: String?,
        val selected_moments_count: Int?,
        val selected_data: List<Any>?,
        val generated_data: List<Any>?,
        val updated_at: String?
)
