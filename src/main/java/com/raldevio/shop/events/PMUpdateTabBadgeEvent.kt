package com.raldevio.shop.events

/*
Tab更新角标事件
 */
data class PMUpdateTabBadgeEvent(val text: String? = null)
