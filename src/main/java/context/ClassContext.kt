/*
 * Context for a class: pairs a ClassDescriptor with the base context's receiver type and scope,
 * and prints the inherited type with it.
 */
package context

import descriptors.ClassDescriptor
import scopes.Scope
import types.ReceiverType

class ClassContext(
    val classDescriptor: ClassDescriptor,
    receiverType: ReceiverType,
    override val scope: Scope?,
    holder: ContextInfo?
) : BaseContext(receiverType, holder), Context2 {

    override fun toString(): String {
        return "$type: Ctx { $classDescriptor }"
    }
}
