/*
 * Stand-in for ObjectBox's BoxStore (io.objectbox:objectbox-java), whose native library is served
 * for x86 only on the JVM: a store that holds one in-memory Box per entity class registered with
 * its builder. Each store is separate; a second store built in the same process starts empty (the
 * library would refuse to open a second store on the same files while the first is open).
 */
package io.objectbox;

import java.io.Closeable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BoxStore implements Closeable {
    private final Map<Class<?>, Box<?>> boxes = new LinkedHashMap<>();
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entities) {
            Map<String, long[]> model = builder.model.get(info.getDbName());
            boxes.put(info.getEntityClass(), newBox(info, model != null ? model : Collections.emptyMap()));
        }
    }

    private <T> Box<T> newBox(EntityInfo<T> info, Map<String, long[]> model) {
        return new Box<>(this, info, model);
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity."
                    + " Please add it and trigger generation again.");
        }
        return box;
    }

    /** Empties every box of this store. */
    public void removeAllObjects() {
        checkOpen();
        for (Box<?> box : boxes.values()) {
            box.removeAll();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closes the store; its boxes then refuse all calls. */
    @Override
    public void close() {
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
    }
}
