/*
 * Serializable key and color pair, both nullable and mutable.
 */
package com.seltanex.soltefen.views.album.beauty.bean

import java.io.Serializable

class StickerColor(var key: String?, var color: String?): Serializable {
}
