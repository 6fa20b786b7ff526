/*
 * Holds an x, y and zoom position; copy returns a new instance carrying the same three values.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMPosHolder : Serializable {
    var x: Float = 0.toFloat()
    var y: Float = 0.toFloat()
    var zoom: Float = 0.toFloat()

    fun copy(): PMPosHolder {
        val p = PMPosHolder()
        p.x = x
        p.y = y
        p.zoom = zoom
        return p
    }
}
