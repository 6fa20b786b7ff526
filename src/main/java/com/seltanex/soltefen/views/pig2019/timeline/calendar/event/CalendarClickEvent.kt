/*
 * Pairs a mutable, nullable Context with a fixed event id.
 */
package com.seltanex.soltefen.views.pig2019.timeline.calendar.event

import android.content.Context

class CalendarClickEvent(var context: Context?, val eventId: String) {
}
