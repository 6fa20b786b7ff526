/*
 * Holds two mutable flags, isTop and isBottom; nothing prevents both being true.
 */
package com.seltanex.soltefen.views.pig2019.events

class CalendarScrollToTopOrBottomEvent(
    var isTop: Boolean,
    var isBottom: Boolean
) {
}
