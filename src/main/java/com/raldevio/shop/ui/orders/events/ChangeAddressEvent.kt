/*
 * Wraps one PMOrderAddress in a read-only property, with no behavior.
 */
package com.raldevio.shop.ui.orders.events

import com.raldevio.shop.beans.PMOrderAddress

class ChangeAddressEvent(val data: PMOrderAddress)
