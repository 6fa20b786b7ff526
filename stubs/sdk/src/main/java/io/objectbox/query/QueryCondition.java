/*
 * Stand-in for ObjectBox's QueryCondition (io.objectbox:objectbox-java): a condition from
 * Property.equal(...), combined with and(). The library hands conditions to its native query
 * builder; here a condition tests objects directly (matches is the stand-in's own).
 */
package io.objectbox.query;

public interface QueryCondition<T> {
    boolean matches(T object);

    default QueryCondition<T> and(QueryCondition<T> other) {
        return object -> matches(object) && other.matches(object);
    }
}
