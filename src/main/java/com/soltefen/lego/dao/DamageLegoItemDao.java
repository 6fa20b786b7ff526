/*
 * A greenDAO AbstractDao that maps DamageLegoItem objects to rows of the damage_lego table. The
 * Properties ordinals, the column list in createTable, the 1-based parameters in the bind methods
 * and the cursor offsets in readEntity all follow one order. So property n is statement parameter
 * n + 1 and cursor column offset + n: mediaData, for example, is ordinal 4, bindString(5, …) and
 * offset + 4. Every column may hold NULL, and a null field is simply left unbound. SQLite assigns
 * the _id key on insert, and updateKeyAfterInsert writes it back to the entity.
 */
package com.soltefen.lego.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltefen.lego.entity.DamageLegoItem;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class DamageLegoItemDao extends AbstractDao {
    /**
     * Table name used in every statement below; it must match the name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "damage_lego";

    /**
     * Each Property gives the ordinal, Java type, field name, whether it is the primary key, and
     * the column name; queries refer to columns through these.
     */
    public static class Properties {
        /**
         * The only primary key; its column is named _id rather than ID.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property MediaId = new Property(1, Long.class, "mediaId", false, "MEDIA_ID");
        public static final Property BucketId = new Property(2, Long.class, "bucketId", false, "BUCKET_ID");
        public static final Property BucketDisplayName = new Property(3, String.class, "bucketDisplayName", false, "BUCKET_DISPLAY_NAME");
        public static final Property MediaData = new Property(4, String.class, "mediaData", false, "MEDIA_DATA");
        public static final Property MediaDisplayName = new Property(5, String.class, "mediaDisplayName", false, "MEDIA_DISPLAY_NAME");
        public static final Property MediaMimeType = new Property(6, String.class, "mediaMimeType", false, "MEDIA_MIME_TYPE");
        public static final Property DamageTime = new Property(7, Long.class, "damageTime", false, "DAMAGE_TIME");
    }

    public DamageLegoItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY lets SQLite pick the id when none is bound, and
        // never reuse an id from a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"damage_lego\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEDIA_ID\" INTEGER," + // 1: mediaId
                "\"BUCKET_ID\" INTEGER," + // 2: bucketId
                "\"BUCKET_DISPLAY_NAME\" TEXT," + // 3: bucketDisplayName
                "\"MEDIA_DATA\" TEXT," + // 4: mediaData
                "\"MEDIA_DISPLAY_NAME\" TEXT," + // 5: mediaDisplayName
                "\"MEDIA_MIME_TYPE\" TEXT," + // 6: mediaMimeType
                "\"DAMAGE_TIME\" INTEGER);"); // 7: damageTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"damage_lego\"";
        db.execSQL(sql);
    }

    public final void bindSqliteStatement(SQLiteStatement stmt, DamageLegoItem entity) {
        // Statements are reused across entities, so old bindings must be cleared; otherwise a null
        // field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert lets SQLite assign the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindLong(2, mediaId);
        }

        Long bucketId = entity.getBucketId();
        if (bucketId != null) {
            stmt.bindLong(3, bucketId);
        }

        String bucketDisplayName = entity.getBucketDisplayName();
        if (bucketDisplayName != null) {
            stmt.bindString(4, bucketDisplayName);
        }

        String mediaData = entity.getMediaData();
        if (mediaData != null) {
            stmt.bindString(5, mediaData);
        }

        String mediaDisplayName = entity.getMediaDisplayName();
        if (mediaDisplayName != null) {
            stmt.bindString(6, mediaDisplayName);
        }

        String mediaMimeType = entity.getMediaMimeType();
        if (mediaMimeType != null) {
            stmt.bindString(7, mediaMimeType);
        }

        Long damageTime = entity.getDamageTime();
        if (damageTime != null) {
            // Parameter 8 is the last one; the eight parameters match the eight columns in
            // createTable.
            stmt.bindLong(8, damageTime);
        }
    }

    /**
     * Same binding as bindSqliteStatement, but for greenDAO's DatabaseStatement wrapper; the two
     * must stay in step whenever a column changes.
     */
    public final void bindDatabaseStatement(DatabaseStatement stmt, DamageLegoItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindLong(2, mediaId);
        }

        Long bucketId = entity.getBucketId();
        if (bucketId != null) {
            stmt.bindLong(3, bucketId);
        }

        String bucketDisplayName = entity.getBucketDisplayName();
        if (bucketDisplayName != null) {
            stmt.bindString(4, bucketDisplayName);
        }

        String mediaData = entity.getMediaData();
        if (mediaData != null) {
            stmt.bindString(5, mediaData);
        }

        String mediaDisplayName = entity.getMediaDisplayName();
        if (mediaDisplayName != null) {
            stmt.bindString(6, mediaDisplayName);
        }

        String mediaMimeType = entity.getMediaMimeType();
        if (mediaMimeType != null) {
            stmt.bindString(7, mediaMimeType);
        }

        Long damageTime = entity.getDamageTime();
        if (damageTime != null) {
            stmt.bindLong(8, damageTime);
        }
    }

    public Long getItemKey(DamageLegoItem entity) {
        // A null entity has no key and yields null instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DamageLegoItem readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so its columns can follow
        // others in a wider row. Each column is tested with isNull first because the primitive
        // getters cannot return null, and a NULL column could not otherwise be told apart from a
        // stored value.
        DamageLegoItem entity = new DamageLegoItem(
                cursor.isNull(offset) ? null : cursor.getLong(offset), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // mediaId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // bucketId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bucketDisplayName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mediaData
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mediaDisplayName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mediaMimeType
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // damageTime
        );
        return entity;
    }

    public final Long updateItemKey(DamageLegoItem entity, long rowId) {
        // rowId is the SQLite rowid of the new row, which for an INTEGER PRIMARY KEY column is the
        // _id value itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same position readEntity uses for id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        // The Object overloads below only cast and delegate; passing any object that is not a
        // DamageLegoItem causes a ClassCastException.
        return updateItemKey((DamageLegoItem) entity, rowId);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        bindSqliteStatement(stmt, (DamageLegoItem) entity);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        bindDatabaseStatement(stmt, (DamageLegoItem) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getItemKey((DamageLegoItem) entity);
    }

    /**
     * Fills an existing entity from the row, with the same column offsets as readEntity(Cursor, int).
     */
    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        DamageLegoItem entity = (DamageLegoItem) object;
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMediaId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBucketId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBucketDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMediaData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMediaDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMediaMimeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDamageTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    public boolean hasKey(Object entity) {
        // A null id marks an entity as keyless; updateKeyAfterInsert sets the id after an insert,
        // so this then returns true.
        return ((DamageLegoItem) entity).getId() != null;
    }

}
