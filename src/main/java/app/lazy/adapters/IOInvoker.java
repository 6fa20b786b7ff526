/*
 * Zero-argument function that keeps a MemberResolver and returns MemberResolver.Cache.load(owner)
 * each time it is invoked.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;

public class IOInvoker implements Function0 {
    public final MemberResolver owner;

    public IOInvoker(MemberResolver owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return MemberResolver.Cache.load(owner);
    }
}
