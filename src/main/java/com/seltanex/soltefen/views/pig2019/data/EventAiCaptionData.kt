/*
 * Wraps one nullable string, so callers must handle a missing value.
 */
package com.seltanex.soltefen.views.pig2019.data

data class EventAiCaptionData(
    val data: String?
)
