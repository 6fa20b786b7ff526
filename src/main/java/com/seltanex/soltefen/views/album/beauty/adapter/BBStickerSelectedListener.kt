/*
 * Receives the chosen sticker resource and a view, either of which may be null.
 */
package com.seltanex.soltefen.views.album.beauty.adapter

import android.view.View

import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean

interface BBStickerSelectedListener {
    fun onThemeSelected(theme: BBResServerBean?, view: View?)
}
