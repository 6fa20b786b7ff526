/*
 * Builds a StackTraceElement for a suspended coroutine frame by reflectively reading the stdlib
 * DebugMetadata annotation on the continuation class and the class's label field. The metadata
 * version is checked first, the label then selects the line number, and a resolved module name is
 * prefixed to the class name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.debug

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/**
 * Only a newer metadata version fails: checkVersion(1, 2) throws, while equal or lower versions
 * pass.
 */
internal fun checkVersion(expected: Int, actual: Int) {
    if (actual > expected) {
        throw IllegalStateException(
            "Debug metadata version mismatch. Expected: $expected, got $actual. Please update the Kotlin standard library."
                .toString()
        )
    }
}

private fun BaseContinuationImpl.getDebugMetadata(): Annotation? {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName("kotlin.coroutines.jvm.internal.DebugMetadata") as Class<out Annotation>
    return javaClass.getAnnotation(type)
}

/** Reads one member of the stdlib's DebugMetadata annotation by its JVM name (v, f, l, m, c). */
private fun Annotation.member(name: String): Any? = javaClass.getMethod(name).invoke(this)

/**
 * Returns the stored label minus one, so label 3 maps to array index 2; a missing field or any
 * reflection error yields -1.
 */
private fun BaseContinuationImpl.getStateLabel(): Int {
    return try {
        val field = javaClass.getDeclaredField("label").apply { isAccessible = true }
        val value = field.get(this) as? Int ?: 0
        value - 1
    } catch (e: Exception) {
        -1
    }
}

internal fun BaseContinuationImpl.getStackTraceElement(): StackTraceElement? {
    val debugMetadata = getDebugMetadata() ?: return null

    checkVersion(1, debugMetadata.member("v") as Int)

    val label = getStateLabel()
    // A negative label gives line number -1 instead of indexing the array.
    val lineNumber = if (label < 0) {
        -1
    } else {
        (debugMetadata.member("l") as IntArray)[label]
    }

    val module = ModuleNameResolver.getModuleName(this)
    val className =
        if (module == null) {
            debugMetadata.member("c") as String
        } else {
            "$module/${debugMetadata.member("c")}"
        }

    return StackTraceElement(className, debugMetadata.member("m") as String, debugMetadata.member("f") as String, lineNumber)
}
