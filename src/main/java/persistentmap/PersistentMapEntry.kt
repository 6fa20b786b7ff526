/*
 * A mutable entry used while iterating a persistent hash map builder. Reads return a local copy of
 * the value. setValue updates that copy and also passes the key and new value to the builder
 * iterator, so the builder's map changes too, while setCurrentValue changes only the local copy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package persistentmap

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator

class PersistentMapEntry<K, V> internal constructor(
    private val builderIterator: PersistentHashMapBuilderEntriesIterator<K, V>,
    key: K,
    value: V
) : MutableMap.MutableEntry<K, V>, MapEntry<K, V>(key, value) {
    
    private var currentValue = value
    
    override val value: V
        get() = currentValue
    
    fun setCurrentValue(newValue: V) {
        currentValue = newValue
    }
    
    override fun setValue(newValue: V): V {
        val oldValue = value
        setCurrentValue(newValue)
        builderIterator.setValue(key, newValue)
        return oldValue
    }
}
