/*
 * Key lookup for a list of server images. It returns null for every index in range and throws for
 * any other index.
 */
package com.seltanex.soltefen.views.vipplus

import com.seltanex.soltefen.server.model.ServerImage

internal class ItemKeyLookup(private val list: List<ServerImage>) {
    fun itemKeyAt(index: Int): Any? {
        val item = list[index]
        return null
    }
}
