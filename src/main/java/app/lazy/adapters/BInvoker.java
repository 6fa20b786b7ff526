/*
 * Zero-argument function that keeps a ScopeHolder and returns ScopeHolder.computeScope(owner) each
 * time it is invoked.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;

public class BInvoker implements Function0 {
    public final ScopeHolder owner;

    public BInvoker(ScopeHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ScopeHolder.computeScope(owner);
    }
}
