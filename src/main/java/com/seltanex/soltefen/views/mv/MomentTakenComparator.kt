/*
 * Sorts moments by taken_at_gmt in ascending order; compareValues puts any null values first.
 */
package com.seltanex.soltefen.views.mv

import com.seltanex.soltefen.models.NMoment


class MomentTakenComparator : Comparator<NMoment> {

    override fun compare(o1: NMoment, o2: NMoment): Int {

        return compareValues(o1.taken_at_gmt, o2.taken_at_gmt)

    }
}
