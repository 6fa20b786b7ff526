/*
 * Zero-argument function over a LazyOwner whose invoke returns LazyOwner.resolveValue for that
 * owner.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;

public class C0Invoker implements Function0 {
    public final LazyOwner owner;

    public C0Invoker(LazyOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyOwner.resolveValue(owner);
    }
}
