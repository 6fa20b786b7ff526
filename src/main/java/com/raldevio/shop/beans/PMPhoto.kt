/*
 * Serializable photo record with source, location, size and time fields; getRatio derives the
 * width-to-height ratio and caches it.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMPhoto : Serializable {
    var type: String? = null
    var service: String? = null
    var id: String? = null

    var picture: String? = null
    var pictureLite: String? = null
    var content: String? = null
    private var ratio: Float? = null
    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()
    var picture_width: Int = 0
    var picture_height: Int = 0
    var taken_at_gmt: Long = 0

    /**
     * Keeps its first result, so later size edits do not change it; 1920 by 1080 gives about 1.78,
     * and a zero height gives 1.
     */
    fun getRatio(): Float? {
        if (ratio == null) {
            if (picture_height == 0) {
                ratio = 1f
            } else {
                ratio = picture_width.toFloat() / picture_height
            }
        }
        return ratio
    }
}
