package utils;

import java.util.Collection;
import java.util.Iterator;

/**
 * Comparisons of lists and ordered sets.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * True when both collections hold equal elements in the same iteration order; null and empty
     * count as the same.
     */
    public static boolean isSameContent(Collection<?> a, Collection<?> b) {
        int sizeA = a == null ? 0 : a.size();
        int sizeB = b == null ? 0 : b.size();
        if (sizeA != sizeB) {
            return false;
        }
        if (sizeA == 0) {
            return true;
        }
        Iterator<?> itA = a.iterator();
        Iterator<?> itB = b.iterator();
        while (itA.hasNext() && itB.hasNext()) {
            Object x = itA.next();
            Object y = itB.next();
            if (x == null ? y != null : !x.equals(y)) {
                return false;
            }
        }
        return !itA.hasNext() && !itB.hasNext();
    }
}
