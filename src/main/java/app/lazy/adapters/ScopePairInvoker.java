/*
 * Zero-argument function holding a LazyContext and a LazyJavaClassMemberScope; invoking it returns
 * LazyJavaClassMemberScope.k0 with the context as the first argument and the member scope as the
 * second.
 */
package app.lazy.adapters;

import context.LazyContext;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;

public class ScopePairInvoker implements Function0 {
    public final LazyContext first;
    public final LazyJavaClassMemberScope owner;

    public ScopePairInvoker(LazyContext first, LazyJavaClassMemberScope owner) {
        this.first = first;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyJavaClassMemberScope.k0(first, owner);
    }
}
