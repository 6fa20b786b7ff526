/*
 * One group of duplicate moments, whose first moment starts unselected.
 */
package com.seltanex.soltefen.views.deduplicate.data

import com.seltanex.soltefen.models.NMoment

data class DeduplicateDataItem(var moments: List<NMoment>)
