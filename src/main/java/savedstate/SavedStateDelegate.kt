package savedstate

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.internal.canonicalName
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.savedstate.serialization.decodeFromSavedState
import androidx.savedstate.serialization.encodeToSavedState
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.serialization.KSerializer

/**
 * A property delegate that keeps its value in a [SavedStateHandle], encoded with [serializer].
 *
 * Without a [key], the owner's canonical class name followed by "." and the property name is used
 * as the key (only the property name when there is no owner).
 *
 * On first access the value is read from the handle; if nothing is stored there, [initializer]
 * supplies it. The value is written back through [SavedStateHandle.setSavedStateProvider].
 */
internal class SavedStateDelegate<T: Any>(
    private val savedStateHandle: SavedStateHandle,
    private val serializer: KSerializer<T>,
    private val key: String?,
    private val configuration: SavedStateConfiguration,
    private val initializer: () -> T
): ReadWriteProperty<Any?, T> {
    private lateinit var value: T

    private fun encodeSavedState(): Bundle = encodeToSavedState(serializer, value, configuration)

    fun defaultKey(thisRef: Any?, property: KProperty<*>): String =
        "${if(thisRef != null) thisRef::class.canonicalName + "." else ""}${property.name}"

    fun restoreSavedValue(savedKey: String): T? =
        savedStateHandle.get<Bundle>(savedKey)?.let {
            decodeFromSavedState(serializer, it, configuration)
        }

    fun registerSavedStateProvider(savedKey: String) =
        savedStateHandle.setSavedStateProvider(savedKey, ::encodeSavedState)

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if(!::value.isInitialized) {
            // Example: an owner of class com.example.Foo with property count gives the key
            // "com.example.Foo.count".
            val savedKey = key ?: defaultKey(thisRef, property)
            // From here on, state saving encodes the current value under savedKey.
            registerSavedStateProvider(savedKey)
            val savedValue = restoreSavedValue(savedKey)
            // A stored bundle takes priority; initializer runs only when nothing is stored under
            // the key, or it fails to decode to a value.
            value = savedValue ?: initializer()
        }
        return value
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Assigning before any read skips restoring, so the assigned value replaces whatever was
        // stored under the key.
        if(!::value.isInitialized) {
            val savedKey = key ?: defaultKey(thisRef, property)
            registerSavedStateProvider(savedKey)
        }
        this.value = value
    }
}
