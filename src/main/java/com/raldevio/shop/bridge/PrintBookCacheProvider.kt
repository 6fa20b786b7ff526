/*
 * Callback-based provider that delivers a Result for the requested page number.
 */
package com.raldevio.shop.bridge

interface PrintBookCacheProvider {

    fun provide(page: Int, callback: (Result<Any?>) -> Unit)

}
