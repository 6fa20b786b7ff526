/*
 * Orders moments by taken_at_gmt ascending, using that field's natural comparison.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import com.seltanex.soltefen.models.NMoment

class TakenAtComparator : Comparator<NMoment> {
    override fun compare(left: NMoment, right: NMoment): Int =
        left.taken_at_gmt.compareTo(right.taken_at_gmt)
}
