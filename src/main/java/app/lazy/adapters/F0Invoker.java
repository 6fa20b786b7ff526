/*
 * One-argument function that casts its argument to c_2 and passes it, with the held
 * MemberResolver, to MemberResolver.resolveWithChecker; an argument of another type throws
 * ClassCastException.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.checker.c_2;

public class F0Invoker implements Function1 {
    public final MemberResolver owner;

    public F0Invoker(MemberResolver owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        return MemberResolver.resolveWithChecker(owner, (c_2) o);
    }
}
