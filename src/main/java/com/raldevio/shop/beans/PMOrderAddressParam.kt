/*
 * Wraps one order address in an object with a single address property.
 */
package com.raldevio.shop.beans

class PMOrderAddressParam(val address : PMOrderAddress) {
}
