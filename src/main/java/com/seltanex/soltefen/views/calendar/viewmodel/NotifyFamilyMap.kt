/*
 * Hands the family map to an optional callback, which sees its lists as read-only; a null callback
 * does nothing.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.models.IMember

suspend fun notifyFamilyMap(onSuccess: ((Map<Long, List<IMember>>) -> Unit)?, familyMap: Map<Long, MutableList<IMember>>) {
    onSuccess?.invoke(familyMap)
}
