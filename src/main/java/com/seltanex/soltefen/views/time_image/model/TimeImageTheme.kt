/*
 * Describes a theme; requires_payment is its only non-null field, while order state and templates
 * are both optional.
 */
package com.seltanex.soltefen.views.time_image.model

data class TimeImageTheme(
        val id: String?,
        val name: String?,
        val name_slug: String?,
        val description: String?,
        val thumb: String?,
        val requires_payment: Boolean,
        val product_id: String?,
        val order: TimeImageThemeOrder?,

        val templates: List<TimeImageTemplate>?  //这个是模板
)
