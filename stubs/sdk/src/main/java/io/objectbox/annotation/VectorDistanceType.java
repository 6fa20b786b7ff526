/*
 * Stand-in for ObjectBox's VectorDistanceType (io.objectbox:objectbox-java-api): how the
 * stand-in Query scores a vector against the query vector (lower is nearer). The app names COSINE;
 * EUCLIDEAN is the annotation's default.
 */
package io.objectbox.annotation;

public enum VectorDistanceType {
    /** Squared Euclidean distance. */
    EUCLIDEAN,
    /** 1 - cosine similarity: 0 same direction, 1 orthogonal, 2 opposite. */
    COSINE
}
