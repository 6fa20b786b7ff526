/*
 * Stand-in for ObjectBox's QueryBuilder (io.objectbox:objectbox-java), whose library builds
 * queries in its native store (served for x86 only on the JVM): collects the conditions, ordering
 * and nearest-neighbour search the app asks for, for the stand-in Query to run over a Box's
 * in-memory objects. Only the members the app calls.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import java.util.Comparator;

public class QueryBuilder<T> {
    final Box<T> box;
    QueryCondition<T> condition;
    Comparator<T> order;
    Property<T> nnProperty;
    float[] nnVector;
    int nnMaxResultCount;

    @Internal
    public QueryBuilder(Box<T> box, QueryCondition<T> condition) {
        this.box = box;
        this.condition = condition;
    }

    private QueryBuilder<T> and(QueryCondition<T> c) {
        condition = condition == null ? c : condition.and(c);
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return and(property.equal(value));
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return and(property.equal(value));
    }

    /** Sorts results by the property, ascending (nulls first); later calls order within earlier ones. */
    public QueryBuilder<T> order(Property<T> property) {
        return addOrder(property, false);
    }

    /** Sorts results by the property, descending. */
    public QueryBuilder<T> orderDesc(Property<T> property) {
        return addOrder(property, true);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private QueryBuilder<T> addOrder(Property<T> property, boolean descending) {
        Comparator<T> c = (a, b) -> {
            Object x = property.get(a);
            Object y = property.get(b);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            return ((Comparable) x).compareTo(y);
        };
        if (descending) {
            c = c.reversed();
        }
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    /**
     * Limits results to the maxResultCount objects whose vector property is nearest to queryVector
     * (among those matching the other conditions), nearest first; Query.findWithScores() gives the
     * distances. The stand-in searches exactly rather than through an HNSW graph.
     */
    public QueryBuilder<T> nearestNeighbors(Property<T> property, float[] queryVector, int maxResultCount) {
        if (nnProperty != null) {
            throw new IllegalStateException("Only one nearest-neighbours condition per query");
        }
        nnProperty = property;
        nnVector = queryVector.clone();
        nnMaxResultCount = maxResultCount;
        return this;
    }

    public Query<T> build() {
        return new Query<>(this);
    }
}
