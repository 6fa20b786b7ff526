/*
 * Stand-in for ObjectBox's Property (io.objectbox:objectbox-java): one property of an entity, as
 * the generated *_ classes declare it. The stand-in store reads and writes the entity's field of
 * the property's name by reflection. Of the library's conditions, only equal(long) and
 * equal(boolean), the ones the app uses.
 */
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryCondition;

import java.io.Serializable;
import java.lang.reflect.Field;

public class Property<ENTITY> implements Serializable {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;
    @SuppressWarnings("rawtypes")
    public final Class<? extends PropertyConverter> converterClass;
    public final Class<?> customType;

    private transient volatile Field field;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
            boolean isId, String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    @SuppressWarnings("rawtypes")
    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
            boolean isId, String dbName, Class<? extends PropertyConverter> converterClass,
            Class<?> customType) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
        this.converterClass = converterClass;
        this.customType = customType;
    }

    /** Matches objects whose integer property equals value. */
    public QueryCondition<ENTITY> equal(long value) {
        return object -> {
            Object v = get(object);
            return v instanceof Number && !(v instanceof Float || v instanceof Double)
                    && ((Number) v).longValue() == value;
        };
    }

    /** Matches objects whose boolean property equals value. */
    public QueryCondition<ENTITY> equal(boolean value) {
        return object -> Boolean.valueOf(value).equals(get(object));
    }

    /** The stand-in's own: the entity's field of this property's name (in its class or a superclass). */
    @Internal
    public Field field() {
        Field f = field;
        if (f == null) {
            for (Class<?> c = entity.getEntityClass(); c != null && f == null; c = c.getSuperclass()) {
                try {
                    f = c.getDeclaredField(name);
                } catch (NoSuchFieldException ignored) {
                }
            }
            if (f == null) {
                throw new IllegalStateException("No field " + name + " in " + entity.getEntityClass().getName());
            }
            f.setAccessible(true);
            field = f;
        }
        return f;
    }

    /** The stand-in's own: this property's value in the given object. */
    @Internal
    public Object get(Object object) {
        try {
            return field().get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void setLong(Object object, long value) {
        try {
            Field f = field();
            if (f.getType() == long.class) {
                f.setLong(object, value);
            } else {
                f.set(object, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "Property \"" + name + "\" (ID: " + id + ")";
    }
}
