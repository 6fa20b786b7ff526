/*
 * One-argument function that casts its argument to Scope and returns LazyJavaClassMemberScope.m0
 * called with the held member scope, the held LazyContext and that scope, in that order.
 */
package app.lazy.adapters;

import context.LazyContext;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;
import scope.Scope;

public class TScopeInvoker implements Function1 {
    public final LazyJavaClassMemberScope owner;
    public final LazyContext second;

    public TScopeInvoker(LazyJavaClassMemberScope owner, LazyContext second) {
        this.owner = owner;
        this.second = second;
    }

    @Override
    public Object invoke(Object o) {
        return LazyJavaClassMemberScope.m0(owner, second, (Scope) o);
    }
}
