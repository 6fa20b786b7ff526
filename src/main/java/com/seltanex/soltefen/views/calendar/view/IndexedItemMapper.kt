package com.seltanex.soltefen.views.calendar.view

/**
 * Applies the mapper to the list item at the given index.
 */
class IndexedItemMapper(
    private val itemMapper: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // An index outside the items list throws; there is no bounds check.
        return itemMapper(items[index])
    }
}
