/*
 * Data message with one babyId; equality and hashCode use it.
 */
package com.seltanex.soltefen.views.pig2019.events

data class NotifyEventsUpdateEvent(val babyId: Long)
