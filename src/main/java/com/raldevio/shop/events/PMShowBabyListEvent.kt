package com.raldevio.shop.events

/**
 * 显示宝贝列表事件
 */
class PMShowBabyListEvent
