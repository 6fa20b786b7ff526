/*
 * Wraps one nullable PMOrder; passing null at construction is allowed.
 */
package com.raldevio.shop.ui.orders.events

import com.raldevio.shop.beans.PMOrder

class UseCouponEvent(val order: PMOrder?)
