/*
 * Describes the AISearchRecord entity to ObjectBox: its name, entity id 2, each column as a
 * Property, which column is the key, how to read an object's id and how to make a cursor for it.
 * The store, cursors and queries read these static fields, and AISearchRecordCursor takes its
 * property ids from them when writing.
 */
package com.seltanex.soltefen.database.entity;

import com.seltanex.soltefen.database.helper.MomentListConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Properties for entity "AISearchRecord". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AISearchRecord_ implements EntityInfo<AISearchRecord> {

    public static final Class<AISearchRecord> __ENTITY_CLASS = AISearchRecord.class;
    public static final String __DB_NAME = "AISearchRecord";
    public static final String __ENTITY_NAME = "AISearchRecord";

    public static final int __ENTITY_ID = 2;
    public static final CursorFactory<AISearchRecord> __CURSOR_FACTORY = new AISearchRecordCursor.Factory();
    /**
     * Shared by getIdGetter and by AISearchRecordCursor.getId, so both read the key the same way.
     */
    @Internal
    static final AISearchRecordIdGetter __ID_GETTER = new AISearchRecordIdGetter();
    /**
     * Declared before the Property fields because each of them takes __INSTANCE as its owner, and
     * static fields are set in textual order; moving it below them would hand them null.
     */
    public static final AISearchRecord_ __INSTANCE = new AISearchRecord_();

    /**
     * The two numbers are the position in __ALL_PROPERTIES and the property id in the stored
     * model; they differ, e.g. babyId sits at position 1 but has id 7, matching the id given to it
     * in MyObjectBox.
     */
    public static final Property<AISearchRecord> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<AISearchRecord> babyId = new Property<>(__INSTANCE, 1, 7, long.class, "babyId");
    public static final Property<AISearchRecord> keyWord = new Property<>(__INSTANCE, 2, 6, String.class, "keyWord");
    public static final Property<AISearchRecord> question = new Property<>(__INSTANCE, 3, 2, String.class, "question");
    public static final Property<AISearchRecord> questionPic = new Property<>(__INSTANCE, 4, 3, String.class, "questionPic");
    public static final Property<AISearchRecord> questionPicRatio = new Property<>(__INSTANCE, 5, 8, Float.class, "questionPicRatio");
    public static final Property<AISearchRecord> resultContent = new Property<>(__INSTANCE, 6, 4, String.class, "resultContent");
    /**
     * Kept as a String column; MomentListConverter maps it to and from the List the entity holds.
     */
    public static final Property<AISearchRecord> resultMoments = new Property<>(__INSTANCE, 7, 5, String.class, "resultMoments", false, "resultMoments", MomentListConverter.class, List.class);

    @SuppressWarnings("unchecked")
    public static final Property<AISearchRecord>[] __ALL_PROPERTIES =
            (Property<AISearchRecord>[]) new Property[]{
            id,
            babyId,
            keyWord,
            question,
            questionPic,
            questionPicRatio,
            resultContent,
            resultMoments};

    public static final Property<AISearchRecord> __ID_PROPERTY = id;

    /**
     * Reads the key straight from getId(); both methods return the same value.
     */
    public static final class AISearchRecordIdGetter implements IdGetter<AISearchRecord> {
        public long recordIdOf(AISearchRecord object) {
            return object.getId();
        }

        @Override
        public long getId(AISearchRecord object) {
            return recordIdOf(object);
        }
    }

    @Override
    public Property<AISearchRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AISearchRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AISearchRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AISearchRecord> getCursorFactory() {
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
    public Class<AISearchRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }
}
