/*
 * Zero-argument function that keeps a LazyJavaClassMemberScope and, each time it is invoked,
 * returns the result of the static LazyJavaClassMemberScope.l0 called with it.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;

public class LazyScopeInvoker implements Function0 {
    public final LazyJavaClassMemberScope owner;

    public LazyScopeInvoker(LazyJavaClassMemberScope owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyJavaClassMemberScope.l0(owner);
    }
}
