/*
 * Wraps a moment as MomentMedia whose description comes from the constructor; getDesc throws if
 * that value is null.
 */
package com.seltanex.soltefen.views.magic_avatar

import app.moment.MomentMedia
import com.seltanex.soltefen.models.NMoment

class DescribedMoment(moment: NMoment, private val desc: String?): MomentMedia(moment) {

    override fun getDesc(): String {
        return desc!!
    }
}
