/*
 * Callback that reports the resource chosen by the user; the value may be null.
 */
package com.seltanex.soltefen.views.album.beauty.adapter

import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean

interface ResSelectedListener {
	fun onResSelected(sticker: BBResServerBean?)
}
