/*
 * Holds nullable variant id, customizable id and quantity values together.
 */
package com.raldevio.shop.beans

class PMParam(var variant_id: Long?, var customizable_id: Long?, var quantity: Int?)
