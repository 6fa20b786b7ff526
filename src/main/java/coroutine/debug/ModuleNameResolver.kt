/*
 * Resolves the module name of a continuation's class through reflective calls to the module API,
 * so the code still loads on runtimes without that API. The three Method handles are looked up
 * once and cached in moduleInfoCache. If any lookup throws, a shared fallback instance is cached
 * instead, and every later call returns null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.debug

import java.lang.reflect.Method
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/**
 * Looks up the module name of the given continuation's class; the reflective accessors are cached.
 */
internal object ModuleNameResolver {
    private var moduleInfoCache: ModuleInfo? = null
    private val fallbackModuleInfo = ModuleInfo(null, null, null)

    // Falls back to fallbackModuleInfo when the module API is not available.
    private fun buildModuleInfo(continuation: BaseContinuationImpl): ModuleInfo {
        return try {
            val cont = ModuleInfo(
                Class::class.java.getDeclaredMethod("getModule"),
                continuation.javaClass.classLoader.loadClass("java.lang.Module")
                    .getDeclaredMethod("getDescriptor"),
                continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
                    .getDeclaredMethod("name"),
            )
            // Because the result is cached, the lookups run only while the cache is still empty.
            cont.also { moduleInfoCache = it }
        } catch (e: Exception) {
            fallbackModuleInfo.also { moduleInfoCache = it }
        }
    }

    fun getModuleName(continuation: BaseContinuationImpl): String? {
        val moduleInfo = moduleInfoCache ?: buildModuleInfo(continuation)
        // An identity check against the fallback instance detects a runtime where the lookups
        // failed.
        if (moduleInfo === fallbackModuleInfo) {
            return null
        }
        // Chains class to module to descriptor to name; a null at any step, or a non-String
        // result, gives null.
        return moduleInfo.moduleGetter
            ?.invoke(continuation.javaClass)
            ?.let { moduleInfo.descriptorGetter?.invoke(it) }
            ?.let { moduleInfo.nameGetter?.invoke(it) } as? String
    }

    private class ModuleInfo(
        val moduleGetter: Method?,
        val descriptorGetter: Method?,
        val nameGetter: Method?,
    )
}
