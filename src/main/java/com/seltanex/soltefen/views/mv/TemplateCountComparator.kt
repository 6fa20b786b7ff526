/*
 * Sorts templates by count in descending order because the arguments are swapped; counts 2, 5
 * become 5, 2.
 */
package com.seltanex.soltefen.views.mv

import com.seltanex.soltefen.models.VideoTemplateBean


class TemplateCountComparator : Comparator<VideoTemplateBean> {
    override fun compare(o1: VideoTemplateBean, o2: VideoTemplateBean): Int {

        return compareValues(o2.count, o1.count)

    }
}
