/*
 * Serializable wrapper holding a nullable, mutable list of sticker categories.
 */
package com.seltanex.soltefen.views.album.beauty.bean

import java.io.Serializable

class StickerCategoryServerBean(var categories: MutableList<StickerCategory>?): Serializable {
}
