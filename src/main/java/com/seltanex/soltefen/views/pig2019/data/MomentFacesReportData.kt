/*
 * Pairs a baby_id with the list of Faces entries reported for it.
 */
package com.seltanex.soltefen.views.pig2019.data

data class MomentFacesReportData(
    val baby_id: Long,
    val list: List<Faces>
)
