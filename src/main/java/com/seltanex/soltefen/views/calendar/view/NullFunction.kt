package com.seltanex.soltefen.views.calendar.view

/**
 * Returns null for every item.
 */
object NullFunction : (Any?) -> Any? {

    /**
     * Ignores its argument, so the result is null even for non-null items.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
