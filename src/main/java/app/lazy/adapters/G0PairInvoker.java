/*
 * Zero-argument function that captures a LazyContext and a PairResolver and, when invoked, returns
 * PairResolver.resolveFor with the context first and the resolver second.
 */
package app.lazy.adapters;

import context.LazyContext;
import kotlin.jvm.functions.Function0;

public class G0PairInvoker implements Function0 {
    public final LazyContext first;
    public final PairResolver second;

    public G0PairInvoker(LazyContext first, PairResolver second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        return PairResolver.resolveFor(first, second);
    }
}
