package com.raldevio.shop.events

/**
 * @param name 事件名称
 * @param value1 值
 */
class PMLogEvent(val name: String, val value1: String? = null, val value2: String? = null)
