/*
 * Wraps a list of media entities in a data class, compared by content.
 */
package com.seltanex.soltefen.views.shop.calendar.event

import com.soltefen.lego.entity.MediaEntity

data class AutoSyncReselectedEvent(val data:List<MediaEntity>)
