/*
 * Turns a per-item content-type function into a lookup by list index over items.
 */
package com.seltanex.soltefen.views.ai_search.widgets

class ItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
