/*
 * Stand-in for ObjectBox's BoxStoreBuilder (io.objectbox:objectbox-java). The library opens a
 * native database (libobjectbox-jni, served for x86 only on the JVM, so the app's start dies on
 * Arm); this builds the stand-in BoxStore, which keeps every box in memory for the life of the
 * store object. Nothing is written to disk, so nothing survives a new process or a new store.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStoreBuilder {
    /** From ModelBuilder's lines: entity name to property name to {flags, hnsw dimensions, hnsw distance type}. */
    final Map<String, Map<String, long[]>> model = new HashMap<>();
    final List<EntityInfo<?>> entities = new ArrayList<>();
    Object context;

    public BoxStoreBuilder(byte[] model) {
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.trim().split(" ");
            if (f.length == 5) {
                this.model.computeIfAbsent(f[0], k -> new HashMap<>()).put(f[1], new long[]{
                        Long.parseLong(f[2]), Long.parseLong(f[3]), Long.parseLong(f[4])});
            }
        }
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    /** Kept only; the in-memory store needs no files directory. */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = context;
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
