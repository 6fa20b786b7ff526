/*
 * Groups elements into lists by the key each maps to, keeping keys in first-seen order and
 * elements in input order.
 */
package app.collections

object GroupByUtils {
    @JvmStatic
    fun <T, K> groupBy(iterable: Iterable<T>, keySelector: (T) -> K): Map<K, List<T>> {
        val result = LinkedHashMap<K, MutableList<T>>()
        for (element in iterable) {
            val key = keySelector(element)
            val list = result.getOrPut(key) { ArrayList() }
            list.add(element)
        }
        return result
    }
}
