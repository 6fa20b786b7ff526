/*
 * Zero-argument function over a LazyOwner whose invoke returns LazyOwner.createValue for that
 * owner.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;

public class ZInvoker implements Function0 {
    public final LazyOwner owner;

    public ZInvoker(LazyOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyOwner.createValue(owner);
    }
}
