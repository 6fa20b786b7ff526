/*
 * Wraps an optional RefreshCalendarBean that is null when none is given.
 */
package com.seltanex.soltefen.views.pig2019.timeline.calendar.event

import com.seltanex.soltefen.views.pig2019.timeline.calendar.RefreshCalendarBean

data class RefreshCalendarEvent(val data: RefreshCalendarBean?=null)
