/*
 * Category values compared against a resource's category, as in isCounterSticker.
 */
@file:JvmName("BBResServerBeanKt")

package com.seltanex.soltefen.views.album.beauty.bean

const val CATEGORY_STICK = "sticker"
const val CATEGORY_COUNTER = "counter"
