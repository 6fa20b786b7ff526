/*
 * Stand-in for ObjectBox's IdGetter (io.objectbox:objectbox-java): reads an object's id; the
 * generated *_ classes implement it and the stand-in Box uses it on put.
 */
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
