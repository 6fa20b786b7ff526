package ixdarix

import bs.a_2
import bs.b_2
import bs.k_2
import kotlin.reflect.KClass

/**
 * Sealed, so every implementation must live in this package and module; collectModule passes all
 * registrations to a registrar.
 */
sealed class SerializersModuleCollector {
    abstract fun <T : Any> getContextual(kClass: KClass<T>, typeArgumentsSerializers: List<b_2<*>> = emptyList()): b_2<T>?
    abstract fun <Base : Any, Sub : Base?> getPolymorphic(baseClass: KClass<Base>, serializedClassName: String): a_2<Sub>?
    abstract fun <Base : Any, Sub : Base?> getPolymorphicDefault(baseClass: KClass<Base>, value: Base): k_2<Sub>?

    abstract fun isEmpty(): Boolean
    abstract fun collectModule(registrar: ModuleRegistrar)
}
