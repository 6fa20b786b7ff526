package ixdarix

import bs.a_2
import bs.b_2
import kotlin.reflect.KClass

interface ModuleRegistrar {
    fun registerContextualProvider(kClass: KClass<*>, provider: (List<*>) -> b_2<*>)
    fun registerSerializer(kClass: KClass<*>, serializer: b_2<*>) {
        // The provider ignores its type-argument list and always returns this same serializer.
        registerContextualProvider(kClass) { serializer }
    }

    fun registerDefaultPolymorphicProvider(baseClass: KClass<*>, provider: (String) -> a_2<*>)
    fun registerPolymorphicProvider(baseClass: KClass<*>, provider: (String) -> a_2<*>)
    fun registerPolymorphic(baseClass: KClass<*>, concreteClass: KClass<*>, serializer: b_2<*>)
}
