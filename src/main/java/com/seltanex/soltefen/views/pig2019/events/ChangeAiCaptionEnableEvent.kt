/*
 * Data message carrying one memberId string; equality compares that string.
 */
package com.seltanex.soltefen.views.pig2019.events

data class ChangeAiCaptionEnableEvent(val memberId: String)
