/*
 * Data message carrying one babyId; equal ids make equal instances.
 */
package com.seltanex.soltefen.views.pig2019.events

data class AIAvatarDoneEvent(val babyId: Long)
