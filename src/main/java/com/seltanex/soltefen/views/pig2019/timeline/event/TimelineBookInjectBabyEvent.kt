/*
 * Event that carries one baby id; equal ids compare equal.
 */
package com.seltanex.soltefen.views.pig2019.timeline.event

data class TimelineBookInjectBabyEvent(val babyId: Long)
