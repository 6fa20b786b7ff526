/*
 * Currency text helpers format a price with an optional ISO currency code and look up a symbol for
 * a code, special-casing TWD ahead of the JDK currency lookup; alongside sit string helpers for
 * hosts, MD5 hashing and URL prefixes.
 */
package com.raldevio.shop.utils

import android.text.TextUtils
import java.math.BigDecimal
import java.security.MessageDigest
import java.text.NumberFormat
import java.util.Currency

class PMStrUtils {
    companion object {
        // Ensures the string ends with a slash.
        fun String.endHost(): String =
            if (this.endsWith("/")) this else "$this/"

        fun formatCurrency(price: Float?, currency: String? = null): String {
            // A null price becomes 999; going through toString avoids float noise, so 12.50f gives
            // "12.5" and 100f gives "100".
            val str = BigDecimal((price ?: 999f).toString()).stripTrailingZeros().toPlainString()
            if (currency == null) return str
            return if (TextUtils.equals(currency, "TWD")) {
                "NT$ $str"
            } else {
                try {
                    // Grouping and symbol placement follow the device's default locale; an unknown
                    // code throws and yields "".
                    val currencyCurrent = NumberFormat.getCurrencyInstance()
                    currencyCurrent.currency = (Currency.getInstance(currency))
                    currencyCurrent.maximumFractionDigits = 2
                    currencyCurrent.minimumFractionDigits = 0
                    currencyCurrent.format(price ?: 999f)
                } catch (e: Exception) {
                    ""
                }
            }
        }

        fun formatCurrencySymbol(currency: String?): String {
            if (currency == null) return ""

            return if (TextUtils.equals(currency, "TWD")) {
                "NT$"
            } else {
                try {
                    Currency.getInstance(currency).symbol
                } catch (e: Exception) {
                    // The raw code is returned so a label still shows.
                    RaldeVio.e("Server currency not support")
                    currency
                }
            }
        }

        /**
         * Each byte is written as two lowercase hex digits, giving 32 characters.
         */
        fun String.md5(): String =
            MessageDigest.getInstance("MD5").digest(this.toByteArray())
                .joinToString("") { "%02x".format(it) }

        fun String.startsWithHttp(): Boolean {
            // Also true for "https" and any text starting "http".
            return this.startsWith("http")
        }
    }
}
