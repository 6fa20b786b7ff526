/*
 * Stand-in for ObjectBox's Query (io.objectbox:objectbox-java), whose library runs queries in its
 * native store (served for x86 only on the JVM): runs a QueryBuilder's conditions over the Box's
 * objects each time it is called, so a built query sees later puts. Without ordering, results come
 * in id order. With nearestNeighbors, the matching objects are scored by the distance type of the
 * property's @HnswIndex over its first `dimensions` values (vectors shorter than that are left
 * out, as in the library), sorted nearest first and cut to maxResultCount:
 *   COSINE: 1 - cosine similarity (a zero vector counts as orthogonal, 1);
 *   EUCLIDEAN: the squared Euclidean distance.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.annotation.VectorDistanceType;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Query<T> implements Closeable {
    private final Box<T> box;
    private final QueryCondition<T> condition;
    private final Comparator<T> order;
    private final Property<T> nnProperty;
    private final float[] nnVector;
    private final int nnMaxResultCount;

    Query(QueryBuilder<T> builder) {
        box = builder.box;
        condition = builder.condition;
        order = builder.order;
        nnProperty = builder.nnProperty;
        nnVector = builder.nnVector;
        nnMaxResultCount = builder.nnMaxResultCount;
    }

    public List<T> find() {
        List<T> out = new ArrayList<>();
        for (ObjectWithScore<T> o : run()) {
            out.add(o.get());
        }
        return out;
    }

    /** The results from offset on, at most limit of them (0: no limit). */
    public List<T> find(long offset, long limit) {
        List<T> all = find();
        int from = (int) Math.min(Math.max(offset, 0), all.size());
        int to = limit <= 0 ? all.size() : (int) Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }

    public T findFirst() {
        List<T> all = find();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return run().size();
    }

    /** The results with their distance to the query vector; needs nearestNeighbors. */
    public List<ObjectWithScore<T>> findWithScores() {
        if (nnProperty == null) {
            throw new IllegalStateException("findWithScores needs a nearestNeighbors condition");
        }
        return run();
    }

    @Override
    public void close() {
    }

    private List<ObjectWithScore<T>> run() {
        List<ObjectWithScore<T>> out = new ArrayList<>();
        if (nnProperty == null) {
            for (T o : box.snapshot()) {
                if (condition == null || condition.matches(o)) {
                    out.add(new ObjectWithScore<>(o, 0));
                }
            }
        } else {
            long dimensions = box.hnswDimensions(nnProperty);
            if (dimensions <= 0) {
                throw new IllegalArgumentException(nnProperty + " has no @HnswIndex");
            }
            if (nnVector.length < dimensions) {
                throw new IllegalArgumentException("Query vector has " + nnVector.length
                        + " dimensions, the index " + dimensions);
            }
            VectorDistanceType type = box.hnswDistanceType(nnProperty);
            for (T o : box.snapshot()) {
                Object v = nnProperty.get(o);
                if (v instanceof float[] && ((float[]) v).length >= dimensions
                        && (condition == null || condition.matches(o))) {
                    out.add(new ObjectWithScore<>(o, distance(type, nnVector, (float[]) v, (int) dimensions)));
                }
            }
            out.sort(Comparator.comparingDouble(ObjectWithScore::getScore));
            if (out.size() > nnMaxResultCount) {
                out = new ArrayList<>(out.subList(0, Math.max(nnMaxResultCount, 0)));
            }
        }
        if (order != null) {
            out.sort((a, b) -> order.compare(a.get(), b.get()));
        }
        return out;
    }

    private static double distance(VectorDistanceType type, float[] a, float[] b, int n) {
        double dot = 0, na = 0, nb = 0, sq = 0;
        for (int i = 0; i < n; i++) {
            dot += (double) a[i] * b[i];
            na += (double) a[i] * a[i];
            nb += (double) b[i] * b[i];
            double d = (double) a[i] - b[i];
            sq += d * d;
        }
        if (type == VectorDistanceType.COSINE) {
            return na == 0 || nb == 0 ? 1 : 1 - dot / Math.sqrt(na * nb);
        }
        return sq;
    }
}
