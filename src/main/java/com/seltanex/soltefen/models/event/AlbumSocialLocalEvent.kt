/*
 * Value object carrying only a fromWhere string, and equality compares that string.
 */
package com.seltanex.soltefen.models.event

data class AlbumSocialLocalEvent(
    val fromWhere: String
)
