package com.raldevio.shop.events

import com.raldevio.shop.utils.RaldeVio

/**
 * The thBabyId default is read from RaldeVio.user at construction, and is null without thBaby.
 */
class PMSelectImgsEvent(
    val fromWhere: String,
    val selectedIds: ArrayList<String>? = null,
    val minImageCount: Int = 1,
    val maxImageCount: Int = 1,
    val landscape: Boolean = false,
    val date: String? = null,
    val video: Boolean = false,
    var thBabyId: Long? = RaldeVio.user.thBaby?.id,
    val jsCallbackId: String? = null,
    val jsCallback: String? = null
)
