/*
 * One-argument function that keeps a LazyJavaClassMemberScope, casts its argument to Scope and
 * returns LazyJavaClassMemberScope.q0 with the held member scope first and the scope second.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;
import scope.Scope;

public class XInvoker implements Function1 {
    public final LazyJavaClassMemberScope owner;

    public XInvoker(LazyJavaClassMemberScope owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        return LazyJavaClassMemberScope.q0(owner, (Scope) o);
    }
}
