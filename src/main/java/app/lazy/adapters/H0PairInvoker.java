/*
 * One-argument function that casts its argument to PairResolver.Entry and returns
 * PairResolver.resolveEntry with the held resolver, then the held LazyContext, then that entry.
 */
package app.lazy.adapters;

import context.LazyContext;
import kotlin.jvm.functions.Function1;

public class H0PairInvoker implements Function1 {
    public final PairResolver owner;
    public final LazyContext second;

    public H0PairInvoker(PairResolver owner, LazyContext second) {
        this.owner = owner;
        this.second = second;
    }

    @Override
    public Object invoke(Object o) {
        return PairResolver.resolveEntry(owner, second, (PairResolver.Entry) o);
    }
}
