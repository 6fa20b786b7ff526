/*
 * Immutable value carrying a single eventId string, compared by value.
 */
package com.seltanex.soltefen.models.event

data class TagReloadEvent(val eventId: String)
