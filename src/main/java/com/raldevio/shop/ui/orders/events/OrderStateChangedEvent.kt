/*
 * Holds one Long order id in a var, so it can be reassigned after construction.
 */
package com.raldevio.shop.ui.orders.events

class OrderStateChangedEvent(var orderId: Long)
