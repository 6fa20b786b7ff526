/*
 * Zero-argument function that keeps a MemberResolver and returns
 * MemberResolver.resolveMembers(owner) on each invoke.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;

public class E0Invoker implements Function0 {
    public final MemberResolver owner;

    public E0Invoker(MemberResolver owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return MemberResolver.resolveMembers(owner);
    }
}
