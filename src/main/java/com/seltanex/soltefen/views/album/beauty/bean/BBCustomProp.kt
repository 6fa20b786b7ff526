/*
 * Holds a named prop with layout, camera and music strings and an array of effects, and rescales
 * each effect's per-ratio geometry by ShortVideoEditMeta.SERVER_DIMEN. fitToDevice fits every
 * effect's size first with no base, then its position with that size as base, so each position
 * reads widths and heights that have already been fitted.
 */
package com.seltanex.soltefen.views.album.beauty.bean

import com.seltanex.soltefen.models.ShortVideoEditMeta
import java.io.Serializable

class BBCustomProp (
    val name: String?,
    val layout: String?,
    val camera: String?,
    val music: String?,
    val effects: Array<BBEffect>?
) {

    fun fitToDevice() {
        effects?.forEach {
            it.size?.fitToDevice(null)
            it.position?.fitToDevice(it.size)
        }
    }

    /**
     * The fited flag makes fitting one-shot, so a second call cannot scale the same values twice.
     */
    class BBPosition : Serializable {
        private var fited = false

        var x: Float? = 0.0f
        var y: Float? = 0.0f
        var width: Float? = 0.0f
        var height: Float? = 0.0f

        fun fitToDevice(baseWH: BBPosition?) {
            if(fited)
                return

            fited = true

            // With a base, x is first moved left by half the base width: x 100 and base width 40
            // give 80, which is then scaled; the base width must not be null.
            x?.let {
                baseWH?.let { base ->
                    x = it - base.width!!/2
                }
                x = x!! * ShortVideoEditMeta.SERVER_DIMEN
            }
            y?.let {
                baseWH?.let { base ->
                    y = it - base.height!!/2
                }
                y = y!! * ShortVideoEditMeta.SERVER_DIMEN
            }
            width?.let {
                width = it * ShortVideoEditMeta.SERVER_DIMEN
            }
            height?.let {
                height = it * ShortVideoEditMeta.SERVER_DIMEN
            }

        }
    }
}
