/*
 * Mode constants for the sticker adapter. NORMAL and EXPAND serve as view types, and HISTORY is
 * used as a specialMode.
 */
package com.seltanex.soltefen.views.album.beauty.adapter

const val BBSTICKER_ADAPTER_NORMAL_MODE = 0
const val BBSTICKER_ADAPTER_EXPAND_MODE = 1
const val BBSTICKER_ADAPTER_BIG_PHOTO_RECOMMEND_MODE = 2
const val BBSTICKER_ADAPTER_LOCATION_MODE = 3
const val BBSTICKER_ADAPTER_HISTORY_MODE = 4
const val BBSTICKER_ADAPTER_CUSTOM_CITY_MODE = 5
const val BBSTICKER_ADAPTER_CUSTOM_SIGN_MODE = 6
