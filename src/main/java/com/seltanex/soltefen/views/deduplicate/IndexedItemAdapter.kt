package com.seltanex.soltefen.views.deduplicate

/**
 * Passes an index together with the list item at that index to the given function.
 */
internal class IndexedItemAdapter<T>(private val function: (Int, T) -> Any?,
                                    private val list: List<T>): (Int) -> Any? {

    /**
     * The caller must pass an index inside the list, or list[index] throws
     * IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any? {
        return function.invoke(index, list[index])
    }
}
