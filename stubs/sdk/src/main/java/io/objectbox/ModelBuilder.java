/*
 * Stand-in for ObjectBox's ModelBuilder (io.objectbox:objectbox-java), which MyObjectBox uses to
 * describe its entities. The library builds a FlatBuffers model for the native store; this one
 * writes the part the stand-in store needs as UTF-8 lines, one per property:
 * "entity property flags hnswDimensions hnswDistanceType". Uids and the last*Id calls are kept
 * nowhere.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ModelBuilder {
    private final List<PropertyBuilder> properties = new ArrayList<>();

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public byte[] build() {
        StringBuilder out = new StringBuilder();
        for (PropertyBuilder p : properties) {
            out.append(p.entity).append(' ').append(p.name).append(' ').append(p.flags).append(' ')
                    .append(p.hnswDimensions).append(' ').append(p.hnswDistanceType).append('\n');
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final String name;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyBuilder p = new PropertyBuilder(this.name, name);
            properties.add(p);
            return p;
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        final String entity;
        final String name;
        int flags;
        long hnswDimensions;
        int hnswDistanceType;

        PropertyBuilder(String entity, String name) {
            this.entity = entity;
            this.name = name;
        }

        public PropertyBuilder id(int id, long uid) {
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        /** Keeps the dimensions and the distance type (1 Euclidean, 2 cosine); the rest tune HNSW. */
        public PropertyBuilder hnswParams(long dimensions, Long neighborsPerNode, Long indexingSearchCount,
                Integer flags, Short distanceType, Float reparationBacklinkProbability,
                Long vectorCacheHintSizeKb) {
            this.hnswDimensions = dimensions;
            this.hnswDistanceType = distanceType == null ? 0 : distanceType;
            return this;
        }
    }
}
