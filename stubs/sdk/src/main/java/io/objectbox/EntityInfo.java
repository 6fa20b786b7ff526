/*
 * Stand-in for ObjectBox's EntityInfo (io.objectbox:objectbox-java): what the generated *_ class
 * tells the store about an entity. The stand-in Box uses the class, db name, id property and id
 * getter.
 */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.io.Serializable;

public interface EntityInfo<T> extends Serializable {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
