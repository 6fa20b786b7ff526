/*
 * Context for a declaration: pairs an a_2 descriptor with the base receiver type and scope, and
 * prints only the descriptor.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import scopes.Scope
import types.ReceiverType

class DeclarationContext(
    val declarationDescriptor: a_2,
    receiverType: ReceiverType,
    override val scope: Scope?,
    holder: ContextInfo?
) : BaseContext(receiverType, holder), Context2 {

    override fun toString() =
        "Cxt { $declarationDescriptor }"

}
