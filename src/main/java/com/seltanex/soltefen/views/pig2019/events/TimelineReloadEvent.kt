/*
 * Message with a fakeReload flag, which is false when omitted.
 */
package com.seltanex.soltefen.views.pig2019.events

class TimelineReloadEvent(val fakeReload: Boolean = false)
