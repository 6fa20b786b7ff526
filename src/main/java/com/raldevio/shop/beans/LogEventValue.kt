/*
 * Two optional string keys, read-only outside this class and null by default.
 */
package com.raldevio.shop.beans

class LogEventValue {
    var key1: String? = null
        private set

    var key2: String? = null
        private set
}
