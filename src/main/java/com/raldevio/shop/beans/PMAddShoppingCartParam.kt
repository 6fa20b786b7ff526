/*
 * Wraps one PMParam under shopping_cart; the constructor requires a non-null value.
 */
package com.raldevio.shop.beans

class PMAddShoppingCartParam(var shopping_cart: PMParam)
