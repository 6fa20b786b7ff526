/*
 * Moments to preview, with a start index that defaults to zero.
 */
package com.seltanex.soltefen.views.deduplicate.data

import com.seltanex.soltefen.models.NMoment

data class MomentPhotoPreviewData(val index: Int = 0, val moments: List<NMoment> = emptyList())
