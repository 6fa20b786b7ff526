/*
 * Stores a card number and an expiry date under two fixed keys through RaldeVio's string cache,
 * and reads each one back synchronously.
 */
package com.raldevio.shop.helper

import com.raldevio.shop.utils.RaldeVio

object StripeCardHelper {
    private const val CARD_NUM_KEY = "shop_o_c_n"
    private const val CARD_DATE_KEY = "shop_o_c_d"
    /**
     * Both values are saved as given, including null.
     */
    fun saveCardInfo(cardNum: String?, expDate: String?) {
        RaldeVio.saveCacheStr(CARD_NUM_KEY, cardNum)
        RaldeVio.saveCacheStr(CARD_DATE_KEY, expDate)
    }

    fun getCardNum(): String {
        return RaldeVio.getCacheStrSync(CARD_NUM_KEY)
    }

    fun getExpDate(): String {
        return RaldeVio.getCacheStrSync(CARD_DATE_KEY)
    }
}
