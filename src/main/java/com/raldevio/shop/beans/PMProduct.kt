/*
 * Serializable product record combining config, images, extra bar settings and a usable part;
 * valid starts true, while customizable stays null until set.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMProduct : Serializable {
    var useable: PMUseable? = null
    var config: PMProductConfig? = null
    var images: List<PMImage>? = null
    var customizable: Boolean? = null
    var id: Long = 0
    var name: String? = null
    var description: String? = null
    var extra: PMProductExtra? = null
    var image: PMImage? = null
    var valid: Boolean = true
}
