/*
 * Holds the string keys of video template categories as compile-time constants, so callers compare
 * against one shared value.
 */
package com.seltanex.soltefen.models

object VideoTemplateCategory {
    const val CATEGORY_BIRTHDAY = "birthday"
    const val CATEGORY_JUNGLE_ANIMAL = "jungleanimal"
    const val CATEGORY_MEMORIAL_ALBUM = "memorialalbum"
    const val CATEGORY_YESTERYEAR = "yesteryear"
    const val CATEGORY_VIP_MEMORIAL = "vipmemorial"
    /**
     * Differs from the plain VIP memorial key only by its suffix.
     */
    const val CATEGORY_VIP_MEMORIAL_VE = "vipmemorial_ve"
    const val CATEGORY_TIMELINE_MEMORIAL = "timelinememorial"
    const val CATEGORY_MEMORY = "memory"
}
