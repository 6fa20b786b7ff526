/*
 * Wraps a single nullable BalanceSwitch under the order property.
 */
package com.raldevio.shop.beans

class OrderBalanceParams {
    var order: BalanceSwitch? = null
}
