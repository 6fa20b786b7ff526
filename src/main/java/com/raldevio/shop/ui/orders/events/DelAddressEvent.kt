/*
 * Holds a single Long id in a read-only property, nothing else.
 */
package com.raldevio.shop.ui.orders.events

class DelAddressEvent(val id: Long)
