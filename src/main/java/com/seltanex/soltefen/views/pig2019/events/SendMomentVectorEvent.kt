/*
 * Data message holding one babyId; copy and equality come generated.
 */
package com.seltanex.soltefen.views.pig2019.events

data class SendMomentVectorEvent(val babyId: Long)
