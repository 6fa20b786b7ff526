/*
 * Serializable record of one applied discount: amount, category, creation date, description and
 * identifiers.
 */
package com.raldevio.shop.beans

import java.io.Serializable
import java.util.Date

class PMDiscount : Serializable {
    var amount: Float = 0f
    var category: String? = null
    var created_at: Date? = null
    var description: String? = null
    var id: Long = 0L
    var identifier: String? = null
}
