/*
 * Receives serializer registrations: contextual providers keyed by class, polymorphic subclasses
 * under a base class, and lookup-by-name providers.
 */
package ixdarix

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

interface ModuleRegistrar {
    fun registerContextualProvider(kClass: KClass<*>, provider: (List<*>) -> KSerializer<*>)
    /**
     * Wraps a fixed serializer in a provider that ignores the type-argument serializer list.
     */
    fun registerSerializer(kClass: KClass<*>, serializer: KSerializer<*>) {
        registerContextualProvider(kClass) { serializer }
    }

    fun registerDefaultPolymorphicProvider(baseClass: KClass<*>, provider: (String) -> DeserializationStrategy<*>)
    fun registerPolymorphicProvider(baseClass: KClass<*>, provider: (String) -> DeserializationStrategy<*>)
    fun registerPolymorphic(baseClass: KClass<*>, concreteClass: KClass<*>, serializer: KSerializer<*>)
}
