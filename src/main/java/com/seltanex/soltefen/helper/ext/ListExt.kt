/*
 * Orders members with the current user first, family next and everyone else last, keeping the
 * order within each group.
 */
package com.seltanex.soltefen.helper.ext

import com.seltanex.soltefen.models.IMember

fun <T : IMember> MutableList<T>?.formatList(): MutableList<IMember> {
    val vals : MutableList<IMember> = mutableListOf()
    this?.run {
        var i = 0
        while (i < this.size) {
            // Entries marked "self" are removed from the receiver list itself, not only from the
            // copy.
            if ("self" == this[i].mRelationship) {
                this.removeAt(i)
                i--
            }
            i++
        }
        vals.addAll(this)
    }

    var myself: IMember? = null
    val others : MutableList<IMember> = mutableListOf()
    var i = 0
    // After each removal, i steps back so the element that shifts into that slot is checked. For
    // example, [A other, B myself, C family] becomes [B, C, A].
    while (i < vals.size) {
        val m = vals[i]
        if (m.isMyself) {
            myself = m
            vals.removeAt(i)
            i--
        } else if (!m.isOurFamily) {
            others.add(m)
            vals.removeAt(i)
            i--
        }
        i++
    }
    if (myself != null) {
        vals.add(0, myself)
    }

    vals.addAll(others)

    return vals
}
