/*
 * Stand-in for ObjectBox's ObjectWithScore (io.objectbox:objectbox-java): a result of
 * Query.findWithScores(), the object and its distance to the query vector (lower is nearer).
 */
package io.objectbox.query;

public class ObjectWithScore<T> {
    private final T object;
    private final double score;

    public ObjectWithScore(T object, double score) {
        this.object = object;
        this.score = score;
    }

    public T get() {
        return object;
    }

    public double getScore() {
        return score;
    }
}
