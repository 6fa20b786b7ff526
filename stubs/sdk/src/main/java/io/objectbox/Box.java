/*
 * Stand-in for ObjectBox's Box (io.objectbox:objectbox-java), whose library needs a native store
 * served for x86 only on the JVM: the objects of one entity, kept in memory by id (the objects
 * themselves, not copies, so changing an object after put changes what the box holds).
 *
 * put follows the library's id rules: the id comes from the entity's IdGetter; 0 means new, and
 * the box assigns the next id (one above the highest it has seen) and writes it back to the id
 * property's field; a nonzero id replaces or inserts that object, and for an id property without
 * ID_SELF_ASSIGNABLE in the model (the @Id(assignable = true) flag) an id the box never assigned is
 * refused, as in the library.
 */
package io.objectbox;

import io.objectbox.annotation.HnswIndex;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.VectorDistanceType;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.model.PropertyFlags;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final Map<String, long[]> model;
    private final boolean idSelfAssignable;
    private final TreeMap<Long, T> objects = new TreeMap<>();
    private long nextId = 1;

    Box(BoxStore store, EntityInfo<T> entityInfo, Map<String, long[]> model) {
        this.store = store;
        this.entityInfo = entityInfo;
        this.model = model;
        Property<T> idProperty = entityInfo.getIdProperty();
        long[] idModel = model.get(idProperty.dbName);
        if (idModel != null) {
            idSelfAssignable = (idModel[0] & PropertyFlags.ID_SELF_ASSIGNABLE) != 0;
        } else {
            Id id = idProperty.field().getAnnotation(Id.class);
            idSelfAssignable = id != null && id.assignable();
        }
    }

    public EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    /** Inserts or replaces the object and returns its id. */
    public synchronized long put(T entity) {
        store.checkOpen();
        long id = entityInfo.getIdGetter().getId(entity);
        if (id == 0) {
            id = nextId;
            entityInfo.getIdProperty().setLong(entity, id);
        } else if (id == -1) {
            throw new IllegalArgumentException("ID -1 is reserved");
        } else if (!idSelfAssignable && !objects.containsKey(id) && (id >= nextId || id < 0)) {
            throw new IllegalArgumentException("ID is higher or equal to internal ID sequence: " + id
                    + " (vs. " + nextId + "). Use ID 0 (zero) to insert new objects.");
        }
        objects.put(id, entity);
        if (id >= nextId) {
            nextId = id + 1;
        }
        return id;
    }

    /** Puts each object in turn (a null collection is ignored). */
    public synchronized void put(Collection<T> entities) {
        if (entities == null) {
            return;
        }
        for (T entity : entities) {
            put(entity);
        }
    }

    /** The object with this id, or null. */
    public synchronized T get(long id) {
        store.checkOpen();
        return objects.get(id);
    }

    public synchronized boolean contains(long id) {
        store.checkOpen();
        return objects.containsKey(id);
    }

    /** Removes the object with this id; false if there was none. */
    public synchronized boolean remove(long id) {
        store.checkOpen();
        return objects.remove(id) != null;
    }

    public synchronized void removeAll() {
        store.checkOpen();
        objects.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, null);
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return new QueryBuilder<>(this, condition);
    }

    /** The stand-in's own: the objects now in the box, in id order. */
    @Internal
    public synchronized List<T> snapshot() {
        store.checkOpen();
        return new ArrayList<>(objects.values());
    }

    /** The stand-in's own: the property's @HnswIndex dimensions, else the model's (0: no index). */
    @Internal
    public long hnswDimensions(Property<T> property) {
        HnswIndex index = property.field().getAnnotation(HnswIndex.class);
        if (index != null) {
            return index.dimensions();
        }
        long[] m = model.get(property.dbName);
        return m != null ? m[1] : 0;
    }

    /** The stand-in's own: the property's @HnswIndex distance type, else the model's (2 cosine, else Euclidean). */
    @Internal
    public VectorDistanceType hnswDistanceType(Property<T> property) {
        HnswIndex index = property.field().getAnnotation(HnswIndex.class);
        if (index != null) {
            return index.distanceType();
        }
        long[] m = model.get(property.dbName);
        return m != null && m[2] == 2 ? VectorDistanceType.COSINE : VectorDistanceType.EUCLIDEAN;
    }
}
