/*
 * Zero-argument function that keeps a LazyHolder and returns LazyHolder.compute(owner) each time
 * it is invoked.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;

public class HInvoker implements Function0 {
    public final LazyHolder owner;

    public HInvoker(LazyHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyHolder.compute(owner);
    }
}
