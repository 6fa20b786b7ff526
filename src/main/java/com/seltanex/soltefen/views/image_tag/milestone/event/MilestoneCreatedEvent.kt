/*
 * Carries a day count for a new milestone; days defaults to -999 when omitted.
 */
package com.seltanex.soltefen.views.image_tag.milestone.event

data class MilestoneCreatedEvent(val days: Int = -999)
