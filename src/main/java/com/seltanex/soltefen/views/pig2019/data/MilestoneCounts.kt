/*
 * Five integer counts, each defaulting to zero when not supplied.
 */
package com.seltanex.soltefen.views.pig2019.data

data class MilestoneCounts(
    val birthday: Int = 0,
    val milestone: Int = 0,
    val tag: Int = 0,
    val city: Int = 0,
    val memory: Int = 0
)
