/*
 * Drops null items and items whose baby_id equals the id the family cache gives for their user_id,
 * and calls init on each kept item. Null or empty input returns null; if every item is dropped,
 * the result is an empty list.
 */
package com.seltanex.soltefen.views.letter.mailbox.model

import app.babies.FamilyMemberCache
import com.seltanex.soltefen.models.ObmeTix

class Letters4ServerMore(val list: List<ObmeTix?>?) {
    fun init(): List<ObmeTix>? {
        if (!list.isNullOrEmpty()) {
            val temp = mutableListOf<ObmeTix>()
            for (obmeTix in list) {
                if (obmeTix != null && obmeTix.baby_id != FamilyMemberCache.getInstance().getBabyIdOf(obmeTix.user_id.toString())) {
                    obmeTix.init()
                    temp.add(obmeTix)
                }
            }
            return temp
        }
        return null
    }
}
