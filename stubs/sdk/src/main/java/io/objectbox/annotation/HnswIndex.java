/*
 * Stand-in for ObjectBox's @HnswIndex (io.objectbox:objectbox-java-api): the vector index of a
 * float[] field. Kept at run time (the library's is CLASS-retained) because the stand-in Query reads
 * dimensions and distanceType from the field when it runs a nearest-neighbour search. Only the
 * members the app sets.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HnswIndex {
    /** Vectors with fewer dimensions are left out of searches; longer ones count up to this many. */
    long dimensions();

    VectorDistanceType distanceType() default VectorDistanceType.EUCLIDEAN;
}
