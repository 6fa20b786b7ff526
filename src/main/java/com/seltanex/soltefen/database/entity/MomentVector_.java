/*
 * Holds the ObjectBox description of the MomentVector entity: entity id 1, its five Property
 * columns, momentId as the key, the id getter and the cursor factory. MomentVectorCursor and
 * MyObjectBox.builder rely on these values, and the property ids here must agree with those
 * declared in MyObjectBox.
 */
package com.seltanex.soltefen.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MomentVector". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MomentVector_ implements EntityInfo<MomentVector> {

    public static final Class<MomentVector> __ENTITY_CLASS = MomentVector.class;
    public static final String __DB_NAME = "MomentVector";
    public static final String __ENTITY_NAME = "MomentVector";

    public static final int __ENTITY_ID = 1;
    public static final CursorFactory<MomentVector> __CURSOR_FACTORY = new MomentVectorCursor.Factory();
    @Internal
    static final MomentVectorIdGetter __ID_GETTER = new MomentVectorIdGetter();
    /**
     * Must stay above the Property fields, which take it as their owner during static
     * initialization.
     */
    public static final MomentVector_ __INSTANCE = new MomentVector_();

    /**
     * A plain stored long, not the key; the key is momentId below, marked by the true flag and
     * named by __ID_PROPERTY.
     */
    public static final Property<MomentVector> id = new Property<>(__INSTANCE, 0, 5, long.class, "id");
    public static final Property<MomentVector> momentId = new Property<>(__INSTANCE, 1, 1, long.class, "momentId", true, "momentId");
    public static final Property<MomentVector> babyId = new Property<>(__INSTANCE, 2, 4, long.class, "babyId");
    /**
     * Declared boolean, but the cursor writes it as 1 or 0 in a long slot.
     */
    public static final Property<MomentVector> reported = new Property<>(__INSTANCE, 3, 2, boolean.class, "reported");
    /**
     * A float array column, given a vector index with dimension 512 in MyObjectBox.
     */
    public static final Property<MomentVector> vector_int8 = new Property<>(__INSTANCE, 4, 3, float[].class, "vector_int8");

    @SuppressWarnings("unchecked")
    public static final Property<MomentVector>[] __ALL_PROPERTIES =
            (Property<MomentVector>[]) new Property[]{
            id,
            momentId,
            babyId,
            reported,
            vector_int8};

    public static final Property<MomentVector> __ID_PROPERTY = momentId;

    /**
     * Reads momentId, so the store and MomentVectorCursor.getId treat that field as each object's
     * id.
     */
    public static final class MomentVectorIdGetter implements IdGetter<MomentVector> {
        public long momentIdOf(MomentVector object) {
            return object.getMomentId();
        }

        @Override
        public long getId(MomentVector object) {
            return momentIdOf(object);
        }
    }

    @Override
    public Property<MomentVector>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MomentVector> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MomentVector> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MomentVector> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MomentVector> getEntityClass() {
        return __ENTITY_CLASS;
    }
}
