package com.raldevio.shop.events

/**
 * 书架变更事件
 */
class PMBookShelfChangeEvent
