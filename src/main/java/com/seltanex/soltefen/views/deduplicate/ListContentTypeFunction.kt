package com.seltanex.soltefen.views.deduplicate

/** Reads the item at the index and always returns null. */
internal class ListContentTypeFunction<T>(private val list: List<T>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // The read makes an out-of-range index throw. Every valid index gets the same null type.
        list[index]
        return null
    }
}
