/*
 * Request body holding one baby id and the moment ids joined by commas.
 */
package com.seltanex.soltefen.views.deduplicate.data

data class BatchDestroyData(
    val baby_id: Long,
    val moment_ids: String,
)
