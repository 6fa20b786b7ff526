/*
 * Zero-argument function that keeps a LazyJavaClassMemberScope and returns the static
 * LazyJavaClassMemberScope.r0 applied to it each time it is invoked.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;

public class YInvoker implements Function0 {
    public final LazyJavaClassMemberScope owner;

    public YInvoker(LazyJavaClassMemberScope owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyJavaClassMemberScope.r0(owner);
    }
}
