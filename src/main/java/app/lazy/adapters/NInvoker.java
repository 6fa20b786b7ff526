/*
 * One-argument function that casts its argument to Scope and returns a_2.n called with the held
 * a_2 instance and that scope.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a_2;
import scope.Scope;

public class NInvoker implements Function1 {
    public final a_2 owner;

    public NInvoker(a_2 owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        return a_2.n(owner, (Scope) o);
    }
}
