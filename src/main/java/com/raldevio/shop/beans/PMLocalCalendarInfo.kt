/*
 * Calendar state kept on the device. Baby id, variant id and type are fixed at construction, while
 * the calendar id, start date, layouts, holders, order info and template stay mutable.
 */
package com.raldevio.shop.beans

import com.google.gson.Gson
import com.raldevio.shop.utils.RaldeVio

class PMLocalCalendarInfo(babyId: String, variantId: Long, type: String) {
    val babyId: String = babyId
    val variantId: Long = variantId
    val type: String = type
    var calendarId: Long? = null
    var fromDate: String? = null
    var calendarInfo: ArrayList<PMCalendarInfo>? = null
    var holders: ArrayList<PMPosHolder>? = null
    var orderInfo: PMOrderInfo? = null
    var template: PMAlbumTemplate? = null

    /**
     * Serializes the whole object with Gson and stores it under a key built from babyId. For
     * example, babyId "7" gives "Calendar_cache_7", so every save for one baby uses the same key.
     */
    fun save() {
        RaldeVio.saveCacheStr("Calendar_cache_$babyId", Gson().toJson(this))
    }
}
