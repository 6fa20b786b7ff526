/*
 * Pairs a Long baby_id with FloatArray values keyed by String.
 */
package com.seltanex.soltefen.models

/**
 * Equality compares these arrays by reference, not by contents.
 */
data class SendVectorBean(val baby_id: Long, val info: Map<String, FloatArray>)
