/*
 * Turns currency codes into display symbols and prices into plain decimal strings.
 */
package app.currency

import android.text.TextUtils
import java.math.BigDecimal
import java.util.Currency

object CurrencyFormatter{
    @JvmStatic
    fun getCurrencySymbol(currency: String): String {
        //TWD 台币
        if (TextUtils.equals(currency, "TWD")) {
            return "NT$"
        }
        return Currency.getInstance(currency).symbol
    }

    @JvmStatic
    fun formatDecimal(price: Float): String {
        // Going through the Float's string keeps 12.5f as "12.5", and stripping zeros turns "10.0"
        // into "10".
        return BigDecimal(price.toString())
            .stripTrailingZeros()
            .toPlainString()
    }

}
