/*
 * Data message holding one babyId, with generated equals, hashCode and copy.
 */
package com.seltanex.soltefen.views.pig2019.events

data class AIBackScanFinish(val babyId: Long)
