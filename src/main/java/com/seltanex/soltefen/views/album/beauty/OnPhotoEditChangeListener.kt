/*
 * Declares one callback, editChange, with no arguments or result.
 */
package com.seltanex.soltefen.views.album.beauty

interface OnPhotoEditChangeListener {
    fun editChange()
}
