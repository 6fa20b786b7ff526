/*
 * Zero-argument function over a LazyOwner whose invoke returns LazyOwner.loadValue for that owner.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;

public class D0Invoker implements Function0 {
    public final LazyOwner owner;

    public D0Invoker(LazyOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyOwner.loadValue(owner);
    }
}
