/*
 * Zero-argument function holding a LazyJavaClassMemberScope and a LazyContext; invoking it returns
 * LazyJavaClassMemberScope.i0 with the member scope first and the context second, the reverse of
 * the order ScopePairInvoker uses for k0.
 */
package app.lazy.adapters;

import context.LazyContext;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;

public class ScopeInvoker implements Function0 {
    public final LazyJavaClassMemberScope owner;
    public final LazyContext second;

    public ScopeInvoker(LazyJavaClassMemberScope owner, LazyContext second) {
        this.owner = owner;
        this.second = second;
    }

    @Override
    public Object invoke() {
        return LazyJavaClassMemberScope.i0(owner, second);
    }
}
