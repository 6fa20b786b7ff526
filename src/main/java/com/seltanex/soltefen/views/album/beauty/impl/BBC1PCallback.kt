/*
 * Declares a callback that receives one nullable result of type T.
 */
package com.seltanex.soltefen.views.album.beauty.impl

interface BBC1PCallback<T> {
    fun onBBC1PCallback(t: T?)
}
