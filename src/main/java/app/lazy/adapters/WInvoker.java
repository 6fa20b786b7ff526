/*
 * One-argument function that keeps a LazyJavaClassMemberScope, casts its argument to Scope and
 * returns LazyJavaClassMemberScope.p0 with the held member scope first and the scope second.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;
import scope.Scope;

public class WInvoker implements Function1 {
    public final LazyJavaClassMemberScope owner;

    public WInvoker(LazyJavaClassMemberScope owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        return LazyJavaClassMemberScope.p0(owner, (Scope) o);
    }
}
