package com.raldevio.shop.events

/*
Tab更新红点事件
 */
data class PMUpdateTabRedEvent(val isShow: Boolean)
