/*
 * Immutable value with url, type, and Double width and height; being a data class, it gets
 * equality and copy.
 */
package com.raldevio.shop.beans

data class TabAnimationInfo(
    val url: String,
    val type: String,
    val width: Double,
    val height: Double,
)
