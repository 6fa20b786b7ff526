/*
 * Zero-argument function that keeps a ScopeHolder and returns ScopeHolder.computeIndex(owner) each
 * time it is invoked.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;

public class FInvoker implements Function0 {
    public final ScopeHolder owner;

    public FInvoker(ScopeHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ScopeHolder.computeIndex(owner);
    }
}
