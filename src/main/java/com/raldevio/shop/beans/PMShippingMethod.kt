/*
 * Holds one selectable shipping method and builds a display label from its name, its currency
 * symbol and its price.
 */
package com.raldevio.shop.beans

import com.raldevio.shop.utils.PMStrUtils
import java.text.DecimalFormat
import java.text.NumberFormat

class PMShippingMethod {
    var code: String? = null
    var company_code: String? = null
    var currency: String? = null
    var id = 0
    var name: String? = null
    var price = 0f
    val nameAndPrice: String
        get() {
            val df: NumberFormat = DecimalFormat("#.##")
            // The price is trimmed to at most two decimals with no trailing zeros, so a name
            // Express with a price of 5.5 gives Express, a space, the symbol from PMStrUtils, then
            // 5.5.
            return String.format("%1\$s %2\$s%3\$s", name, PMStrUtils.formatCurrencySymbol(currency), df.format(price.toDouble()))
        }
}
