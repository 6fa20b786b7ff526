/*
 * Groups an id, error code and message, all nullable and mutable.
 */
package com.raldevio.shop.beans

class InvokeError {
    var id: String? = null
    var errorCode: String? = null
    var error: String? = null
}
