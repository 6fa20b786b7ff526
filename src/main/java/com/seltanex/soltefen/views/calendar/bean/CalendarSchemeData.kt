/*
 * Groups four independent flags into one immutable value with value-based equality.
 */
package com.seltanex.soltefen.views.calendar.bean

data class CalendarSchemeData(
    val hasMedia: Boolean,
    val hasDiary: Boolean,
    val hasUnupload: Boolean,
    val hasSchedule: Boolean,
)
