/*
 * Builds a comma-separated id string for a batch operation on selected moments, sending whichever
 * side of the selection is smaller: the selected ids, or the unselected ones when more than half
 * are selected.
 */
package com.seltanex.soltefen.views.bravavan.beans

import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.models.NMoment

class MomentMultipleOperationBean(private val srcMoments: Collection<NMoment>?, val selected: HashMap<String, NMoment>) {
    // When more than half is selected, the unselected ids are returned instead; null when everything is selected
    fun getSelectedIds(): String? {
        var collection: Collection<String>
        if (isMoreThanHalf()) {
            if (srcMoments!!.size == selected.size) {
                return null
            }
            // Example: with 10 source moments and 7 selected, 7 > 10/2, so the 3 unselected ids
            // are collected instead of the 7 selected.
            collection = ArrayList()
            for (nMoment in srcMoments) {
                if (!selected.containsKey(nMoment.id)) {
                    (collection as ArrayList<String>).add(nMoment.id)
                }
            }
        } else {
            collection = selected.keys
        }
        if (!collection.isEmpty()) {
            val stringBuffer = StringBuffer()
            for (iterator in collection) {
                // Ids that contain a hyphen are skipped, so the result can still be null when the
                // collection is not empty.
                if (!StringFormatUtils.containsHyphen(iterator)) {
                    stringBuffer.append("$iterator,")
                }
            }
            if (stringBuffer.length > 0) {
                // Removes the trailing comma left by the last append.
                return stringBuffer.deleteCharAt(stringBuffer.length - 1).toString()
            }
        }
        return null
    }

    fun isMoreThanHalf(): Boolean {

        // Integer division: with 5 moments, 5/2 is 2, so 3 selected already counts as more than
        // half. A null source list gives false, so the selected keys are sent.
        return srcMoments != null && selected.size > srcMoments.size / 2
    }
}
