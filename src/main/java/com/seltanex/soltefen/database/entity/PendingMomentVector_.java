/*
 * Describes PendingMomentVector to ObjectBox: its name and entity id, one Property per stored
 * field, the id property, the cursor factory and the id getter. Every EntityInfo method just
 * returns one of these static values. The cursor takes its property ids from the Property fields
 * here, so changing an id changes where put writes that value.
 */
package com.seltanex.soltefen.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PendingMomentVector_ implements EntityInfo<PendingMomentVector> {

    public static final String __DB_NAME = "PendingMomentVector";

    /**
     * getEntityId returns this number, which identifies the entity type within the store's model.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "PendingMomentVector";

    public static final Class<PendingMomentVector> __ENTITY_CLASS = PendingMomentVector.class;

    /**
     * Created once, and getCursorFactory returns this same instance every time.
     */
    public static final CursorFactory<PendingMomentVector> __CURSOR_FACTORY =
    new PendingMomentVectorCursor.Factory();

    @Internal
    static final PendingMomentVectorIdGetter __ID_GETTER = new PendingMomentVectorIdGetter();

    /**
     * Declared before the Property fields because each of them is built with it; static
     * initialisers run in textual order, so moving this below them would hand them null.
     */
    public final static PendingMomentVector_ __INSTANCE = new PendingMomentVector_();

    /**
     * Ordinal 0 and property id 1; the extra true flag and database name mark momentId as the id
     * property, matching __ID_PROPERTY below.
     */
    public final static Property<PendingMomentVector> momentId =
            new Property<>(__INSTANCE, 0, 1, long.class, "momentId",
                    true, "momentId");

    /**
     * Each property's id runs one ahead of its ordinal, so ownerId is ordinal 1 and id 2; the
     * cursor's __ID_ownerId reads this id.
     */
    public final static Property<PendingMomentVector> ownerId =
            new Property<>(__INSTANCE, 1, 2, long.class, "ownerId");

    public final static Property<PendingMomentVector> babyId =
            new Property<>(__INSTANCE, 2, 3, long.class, "babyId");

    public final static Property<PendingMomentVector> service =
            new Property<>(__INSTANCE, 3, 4, String.class, "service");

    public final static Property<PendingMomentVector> coverPath =
            new Property<>(__INSTANCE, 4, 5, String.class, "coverPath");

    public final static Property<PendingMomentVector> videoPath =
            new Property<>(__INSTANCE, 5, 6, String.class, "videoPath");

    public final static Property<PendingMomentVector> retryAt =
            new Property<>(__INSTANCE, 6, 7, long.class, "retryAt");

    public final static Property<PendingMomentVector> localPath =
            new Property<>(__INSTANCE, 7, 8, String.class, "localPath");

    public final static Property<PendingMomentVector> sourcePath =
            new Property<>(__INSTANCE, 8, 9, String.class, "sourcePath");

    /**
     * Listed in ordinal order, 0 through 8; getAllProperties returns this same array rather than a
     * copy, so a caller that changes it changes it for everyone.
     */
    @SuppressWarnings("unchecked")
    public final static Property<PendingMomentVector>[] __ALL_PROPERTIES = new Property[]{
            momentId,
            ownerId,
            babyId,
            service,
            coverPath,
            videoPath,
            retryAt,
            localPath,
            sourcePath
    };

    public final static Property<PendingMomentVector> __ID_PROPERTY = momentId;

    @SuppressWarnings("unchecked")
    @Override
    public Property<PendingMomentVector>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PendingMomentVector> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<PendingMomentVector> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<PendingMomentVector> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<PendingMomentVector> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns getMomentId, the value the cursor's getId delegates to and put overwrites with the
     * assigned id.
     */
    public static final class PendingMomentVectorIdGetter implements IdGetter<PendingMomentVector> {
        @Override
        public long getId(PendingMomentVector object) {
            return object.getMomentId();
        }
    }
}
