/*
 * One-argument function holding a g_2 value and a LazyJavaClassMemberScope; it casts its argument
 * to Scope and returns LazyJavaClassMemberScope.o0 called with the g_2 value, the member scope and
 * that Scope.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.g_2;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;
import scope.Scope;

public class VScopeInvoker implements Function1 {
    public final g_2 first;
    public final LazyJavaClassMemberScope owner;

    public VScopeInvoker(g_2 first, LazyJavaClassMemberScope owner) {
        this.first = first;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        return LazyJavaClassMemberScope.o0(first, owner, (Scope) o);
    }
}
