/*
 * Functional interface, so a lambda can receive one nullable T.
 */
package com.seltanex.soltefen.views.album.beauty.impl

fun interface BBSimpleCallback<T> {
    fun onCallback(t: T?)
}
