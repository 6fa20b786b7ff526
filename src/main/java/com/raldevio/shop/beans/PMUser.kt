/*
 * Process-wide singleton with a VIP flag; thBaby is a new PMBaby only when RaldeVio.IS_DEBUG is
 * true and is null otherwise.
 */
package com.raldevio.shop.beans

import com.raldevio.shop.utils.RaldeVio

object PMUser {
    var thBaby: PMBaby? = if (RaldeVio.IS_DEBUG) PMBaby() else null
    var isVIP = false
}
