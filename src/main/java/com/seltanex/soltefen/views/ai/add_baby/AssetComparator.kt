package com.seltanex.soltefen.views.ai.add_baby

import comparison.CompareHelper
import java.util.Comparator

/**
 * Orders scan assets by their id.
 */
internal class AssetComparator : Comparator<ScanAsset> {
    /**
     * Assets with equal ids compare as equal, so only the id decides the order.
     */
    override fun compare(o1: ScanAsset, o2: ScanAsset): Int =
        CompareHelper.compareValues(o1.id, o2.id)
}
