/*
 * Asynchronous lookup keyed by baby id and event id, which delivers its answer as a Result through
 * a callback.
 */
package com.raldevio.shop.bridge

/**
 * 事件详情提供者
 */
interface EventDataProvider {

    fun provide(babyId: Long, eventId: String, callback: (Result<Any?>) -> Unit)

}
