/*
 * Returns null for every item, so all items get the same null content type.
 */
package com.seltanex.soltefen.views.ai_search.widgets

object NullContentType: (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
