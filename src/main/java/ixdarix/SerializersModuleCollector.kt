/*
 * Defines the lookup side of a serializer collection. Lookups find contextual or polymorphic
 * serializers by class, by serialized class name, or by value, and collectModule replays the
 * entries into a ModuleRegistrar.
 */
package ixdarix

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlin.reflect.KClass

sealed class SerializersModuleCollector {
    /**
     * Null return types let implementations signal that nothing is registered for the class or
     * name.
     */
    abstract fun <T : Any> getContextual(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>> = emptyList()): KSerializer<T>?
    abstract fun <Base : Any, Sub : Base?> getPolymorphic(baseClass: KClass<Base>, serializedClassName: String): DeserializationStrategy<Sub>?
    abstract fun <Base : Any, Sub : Base?> getPolymorphicDefault(baseClass: KClass<Base>, value: Base): SerializationStrategy<Sub>?

    abstract fun isEmpty(): Boolean
    /**
     * Each registration is handed to the given registrar through its register calls.
     */
    abstract fun collectModule(registrar: ModuleRegistrar)
}
