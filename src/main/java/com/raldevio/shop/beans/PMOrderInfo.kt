/*
 * Serializable bean pairing variant and customizable ids with a URL and customize info.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMOrderInfo : Serializable {
    var variant_id: Long = 0
    var customizable_id: Long = 0
    var url: String? = null
    var customize_info: CustomizeInfo? = null
}
