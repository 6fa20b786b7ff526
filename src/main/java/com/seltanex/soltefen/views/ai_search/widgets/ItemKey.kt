/*
 * Turns a per-item key function into a key lookup by list index.
 */
package com.seltanex.soltefen.views.ai_search.widgets

class ItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
