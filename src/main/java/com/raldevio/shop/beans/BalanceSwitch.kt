/*
 * Whether to use a balance, and the baby id it applies to; they default to false and 0.
 */
package com.raldevio.shop.beans

class BalanceSwitch {
    var use_balance = false

    var balance_baby_id: Long = 0
}
