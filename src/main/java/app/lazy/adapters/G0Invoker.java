/*
 * Zero-argument function that keeps a MemberResolver and returns
 * MemberResolver.resolveDefaults(owner) on each invoke.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;

public class G0Invoker implements Function0 {
    public final MemberResolver owner;

    public G0Invoker(MemberResolver owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return MemberResolver.resolveDefaults(owner);
    }
}
