/*
 * Zero-argument function that keeps a ScopeHolder and returns ScopeHolder.computeNames(owner) each
 * time it is invoked.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;

public class CInvoker implements Function0 {
    public final ScopeHolder owner;

    public CInvoker(ScopeHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ScopeHolder.computeNames(owner);
    }
}
