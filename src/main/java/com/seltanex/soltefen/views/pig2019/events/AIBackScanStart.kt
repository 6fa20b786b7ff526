/*
 * Holds one baby id; as a data class, instances with equal ids are equal.
 */
package com.seltanex.soltefen.views.pig2019.events

data class AIBackScanStart(val babyId:Long)
