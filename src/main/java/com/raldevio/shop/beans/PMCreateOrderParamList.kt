/*
 * Wraps a list of order-creation parameter sets in one object.
 */
package com.raldevio.shop.beans

class PMCreateOrderParamList(val list: List<PMCreateOrderParams>) {
}
