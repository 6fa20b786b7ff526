/*
 * Wraps a ClassDescriptor as context info, exposing it as descriptor, owner descriptor and default
 * type. Equality and hash use only the descriptor.
 */
package context

import descriptors.ClassDescriptor
import types.SimpleType

open class ClassDescriptorHolder(
    val classDescriptor: ClassDescriptor,
    root: ClassDescriptorHolder?
) : ContextInfo, ClassDescriptorProvider {

    /**
     * A null root makes this holder its own root, so root is never null.
     */
    val root = root ?: this

    val ownerDescriptor: ClassDescriptor = classDescriptor

    final override val descriptor: ClassDescriptor
        get() = classDescriptor

    override val type: SimpleType
        get() =  classDescriptor.defaultType

    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassDescriptorHolder)?.classDescriptor
    }

    override fun hashCode() = classDescriptor.hashCode()

    override fun toString(): String {
        return "Class{$type}"
    }
}
