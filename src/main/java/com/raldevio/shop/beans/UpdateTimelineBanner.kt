/*
 * Holds one timeline banner: a numeric id, web and open_url strings, and width and height as
 * doubles.
 */
package com.raldevio.shop.beans

data class UpdateTimelineBanner(
    val id: Double,
    val web: String,
    val open_url: String,
    val width: Double,
    val height: Double
)
