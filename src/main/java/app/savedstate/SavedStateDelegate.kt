/*
 * Property delegate that keeps one value in a SavedStateRegistry. On the first get or set it
 * registers a provider under a key. A first get also restores the saved value, or calls init when
 * nothing is saved. The provider encodes the current value whenever state is saved, so later sets
 * are kept too.
 */
package app.savedstate

import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.internal.canonicalName
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.savedstate.serialization.decodeFromSavedState
import androidx.savedstate.serialization.encodeToSavedState
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.serialization.KSerializer

class SavedStateDelegate(
    private val registry: SavedStateRegistry,
    private val serializer: KSerializer<Any>,
    private val key: String?,
    private val configuration: SavedStateConfiguration,
    private val init: () -> Any
) : ReadWriteProperty<Any?, Any> {
    private lateinit var value: Any

    private fun registerSavedState(key: String) =
        registry.registerSavedStateProvider(key) {
            encodeToSavedState(serializer, value, configuration)
        }

    private fun restoreValue(key: String) =
        registry.consumeRestoredStateForKey(key)?.let { decodeFromSavedState(serializer, it, configuration) }

    // Default key: the owner's canonical class name followed by the property name.
    private fun buildKey(
        thisRef: Any?,
        property: KProperty<*>
    ) = (thisRef?.let { it::class.canonicalName + "." }.orEmpty()) + property.name

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): Any {
        if (!this::value.isInitialized) {
            // Example: property count on class a.B gets the key a.B.count; with a null thisRef the
            // key is just count.
            val key = this.key ?: buildKey(thisRef, property)
            // The registry throws IllegalArgumentException for a key that is already registered,
            // so each key must be unique.
            registerSavedState(key)
            value = restoreValue(key) ?: init()
        }
        return value
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Any
    ) {
        if (!this::value.isInitialized) {
            val key = this.key ?: buildKey(thisRef, property)
            // A set before any get skips the restore, so a saved value is left unconsumed and the
            // new value wins.
            registerSavedState(key)
        }
        this.value = value
    }
}
