package util;

import kotlin.Pair;

/**
 * Builds a {@link Pair} of two values, e.g. a cache key made of an id and a flag.
 */
public final class PairFactory {

    private PairFactory() {
    }

    public static <A, B> Pair<A, B> create(A first, B second) {
        return new Pair<>(first, second);
    }
}
