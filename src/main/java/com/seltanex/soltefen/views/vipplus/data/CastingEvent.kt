/*
 * Value holder for a casting session: optional events, page and moment index, test flag, and a
 * reassignable Cling device.
 */
package com.seltanex.soltefen.views.vipplus.data

import com.seltanex.soltefen.models.NEvents
import org.fourthline.cling.model.meta.Device

data class CastingEvent(
    val events: NEvents? = null,
    val initNextPage: Int? = null,
    val momentIndex: Int = 0,
    val forTest: Boolean = false,
    var device: Device? = null,
)
