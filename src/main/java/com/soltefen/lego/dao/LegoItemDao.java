/*
 * A greenDAO AbstractDao that maps LegoItem objects to the twenty-column lego table. Property
 * ordinal n, statement parameter n + 1 and cursor column offset + n all name the same column:
 * mediaTakenTime, for example, is ordinal 17, parameter 18 and offset + 17. Most columns are
 * nullable and stay unbound when their field is null. VERSION is the exception: it is a primitive
 * long, stored NOT NULL and always bound. Booleans travel as INTEGER 1 or 0 and floats as REAL,
 * and SQLite sets the _id key on insert, which updateKeyAfterInsert copies back to the entity.
 */
package com.soltefen.lego.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltefen.lego.entity.LegoItem;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class LegoItemDao extends AbstractDao {
    /**
     * Table name; it must match the name used in createTable and dropTable.
     */
    public static final String TABLENAME = "lego";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name;
     * the ordinals fix the order used by every bind and read method below.
     */
    public static class Properties {
        /**
         * The sole primary key, stored in column _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property MediaId = new Property(1, Long.class, "mediaId", false, "MEDIA_ID");
        public static final Property BucketId = new Property(2, Long.class, "bucketId", false, "BUCKET_ID");
        public static final Property BucketDisplayName = new Property(3, String.class, "bucketDisplayName", false, "BUCKET_DISPLAY_NAME");
        public static final Property MediaData = new Property(4, String.class, "mediaData", false, "MEDIA_DATA");
        public static final Property MediaDisplayName = new Property(5, String.class, "mediaDisplayName", false, "MEDIA_DISPLAY_NAME");
        public static final Property MediaMimeType = new Property(6, String.class, "mediaMimeType", false, "MEDIA_MIME_TYPE");
        public static final Property MediaSize = new Property(7, Long.class, "mediaSize", false, "MEDIA_SIZE");
        /**
         * Width, height, orientation and duration are Integer fields kept in INTEGER columns and
         * bound through bindLong.
         */
        public static final Property MediaWidth = new Property(8, Integer.class, "mediaWidth", false, "MEDIA_WIDTH");
        public static final Property MediaHeight = new Property(9, Integer.class, "mediaHeight", false, "MEDIA_HEIGHT");
        public static final Property MediaOrientation = new Property(10, Integer.class, "mediaOrientation", false, "MEDIA_ORIENTATION");
        public static final Property MediaDuration = new Property(11, Integer.class, "mediaDuration", false, "MEDIA_DURATION");
        /**
         * Latitude and longitude are Float fields in REAL columns; they are bound as doubles and
         * read back as floats.
         */
        public static final Property MediaLatitude = new Property(12, Float.class, "mediaLatitude", false, "MEDIA_LATITUDE");
        public static final Property MediaLongitude = new Property(13, Float.class, "mediaLongitude", false, "MEDIA_LONGITUDE");
        public static final Property MediaTime = new Property(14, Long.class, "mediaTime", false, "MEDIA_TIME");
        public static final Property MediaAddTime = new Property(15, Long.class, "mediaAddTime", false, "MEDIA_ADD_TIME");
        public static final Property MediaModifyTime = new Property(16, Long.class, "mediaModifyTime", false, "MEDIA_MODIFY_TIME");
        public static final Property MediaTakenTime = new Property(17, Long.class, "mediaTakenTime", false, "MEDIA_TAKEN_TIME");
        /**
         * The only property with a primitive type, long.class, so it can never be null and maps to
         * the NOT NULL column.
         */
        public static final Property Version = new Property(18, long.class, "version", false, "VERSION");
        /**
         * A Boolean stored as INTEGER: true is 1, false is 0, and null stays NULL.
         */
        public static final Property MediaIsMotionPhoto = new Property(19, Boolean.class, "mediaIsMotionPhoto", false, "MEDIA_IS_MOTION_PHOTO");
    }

    public LegoItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing lego table is left as it is instead of causing an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only VERSION carries NOT NULL, matching the one value the bind methods always bind; when
        // _id is left NULL, AUTOINCREMENT has SQLite fill it.
        db.execSQL("CREATE TABLE " + constraint + "\"lego\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEDIA_ID\" INTEGER," + // 1: mediaId
                "\"BUCKET_ID\" INTEGER," + // 2: bucketId
                "\"BUCKET_DISPLAY_NAME\" TEXT," + // 3: bucketDisplayName
                "\"MEDIA_DATA\" TEXT," + // 4: mediaData
                "\"MEDIA_DISPLAY_NAME\" TEXT," + // 5: mediaDisplayName
                "\"MEDIA_MIME_TYPE\" TEXT," + // 6: mediaMimeType
                "\"MEDIA_SIZE\" INTEGER," + // 7: mediaSize
                "\"MEDIA_WIDTH\" INTEGER," + // 8: mediaWidth
                "\"MEDIA_HEIGHT\" INTEGER," + // 9: mediaHeight
                "\"MEDIA_ORIENTATION\" INTEGER," + // 10: mediaOrientation
                "\"MEDIA_DURATION\" INTEGER," + // 11: mediaDuration
                "\"MEDIA_LATITUDE\" REAL," + // 12: mediaLatitude
                "\"MEDIA_LONGITUDE\" REAL," + // 13: mediaLongitude
                "\"MEDIA_TIME\" INTEGER," + // 14: mediaTime
                "\"MEDIA_ADD_TIME\" INTEGER," + // 15: mediaAddTime
                "\"MEDIA_MODIFY_TIME\" INTEGER," + // 16: mediaModifyTime
                "\"MEDIA_TAKEN_TIME\" INTEGER," + // 17: mediaTakenTime
                "\"VERSION\" INTEGER NOT NULL ," + // 18: version
                "\"MEDIA_IS_MOTION_PHOTO\" INTEGER);"); // 19: mediaIsMotionPhoto
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"lego\"";
        db.execSQL(sql);
    }

    public final void bindSqliteStatement(SQLiteStatement stmt, LegoItem entity) {
        // Clearing is needed because the statement is reused; a field that is null now must not
        // inherit the previous entity's binding.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert gets its key from SQLite.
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

        Long mediaSize = entity.getMediaSize();
        if (mediaSize != null) {
            // mediaSize is already a Long and is bound without any conversion.
            stmt.bindLong(8, mediaSize);
        }

        Integer mediaWidth = entity.getMediaWidth();
        if (mediaWidth != null) {
            // An Integer is widened to long for binding, so a width of 1080 is bound as 1080L.
            stmt.bindLong(9, mediaWidth);
        }

        Integer mediaHeight = entity.getMediaHeight();
        if (mediaHeight != null) {
            stmt.bindLong(10, mediaHeight);
        }

        Integer mediaOrientation = entity.getMediaOrientation();
        if (mediaOrientation != null) {
            stmt.bindLong(11, mediaOrientation);
        }

        Integer mediaDuration = entity.getMediaDuration();
        if (mediaDuration != null) {
            stmt.bindLong(12, mediaDuration);
        }

        Float mediaLatitude = entity.getMediaLatitude();
        if (mediaLatitude != null) {
            // The float is widened to double for binding; a value such as 12.5f is exact in both
            // types, so it reads back unchanged through getFloat.
            stmt.bindDouble(13, mediaLatitude);
        }

        Float mediaLongitude = entity.getMediaLongitude();
        if (mediaLongitude != null) {
            stmt.bindDouble(14, mediaLongitude);
        }

        Long mediaTime = entity.getMediaTime();
        if (mediaTime != null) {
            stmt.bindLong(15, mediaTime);
        }

        Long mediaAddTime = entity.getMediaAddTime();
        if (mediaAddTime != null) {
            stmt.bindLong(16, mediaAddTime);
        }

        Long mediaModifyTime = entity.getMediaModifyTime();
        if (mediaModifyTime != null) {
            stmt.bindLong(17, mediaModifyTime);
        }

        Long mediaTakenTime = entity.getMediaTakenTime();
        if (mediaTakenTime != null) {
            stmt.bindLong(18, mediaTakenTime);
        }
        // version is bound unconditionally, so the NOT NULL column always gets a value.
        stmt.bindLong(19, entity.getVersion());

        Boolean mediaIsMotionPhoto = entity.getMediaIsMotionPhoto();
        if (mediaIsMotionPhoto != null) {
            // true binds 1 and false binds 0; null leaves parameter 20 unbound and therefore NULL.
            stmt.bindLong(20, mediaIsMotionPhoto ? 1L : 0L);
        }
    }

    /**
     * Same binding as bindSqliteStatement, but for greenDAO's DatabaseStatement wrapper; both must
     * change together whenever a column is added or moved.
     */
    public final void bindDatabaseStatement(DatabaseStatement stmt, LegoItem entity) {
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

        Long mediaSize = entity.getMediaSize();
        if (mediaSize != null) {
            stmt.bindLong(8, mediaSize);
        }

        Integer mediaWidth = entity.getMediaWidth();
        if (mediaWidth != null) {
            stmt.bindLong(9, mediaWidth);
        }

        Integer mediaHeight = entity.getMediaHeight();
        if (mediaHeight != null) {
            stmt.bindLong(10, mediaHeight);
        }

        Integer mediaOrientation = entity.getMediaOrientation();
        if (mediaOrientation != null) {
            stmt.bindLong(11, mediaOrientation);
        }

        Integer mediaDuration = entity.getMediaDuration();
        if (mediaDuration != null) {
            stmt.bindLong(12, mediaDuration);
        }

        Float mediaLatitude = entity.getMediaLatitude();
        if (mediaLatitude != null) {
            stmt.bindDouble(13, mediaLatitude);
        }

        Float mediaLongitude = entity.getMediaLongitude();
        if (mediaLongitude != null) {
            stmt.bindDouble(14, mediaLongitude);
        }

        Long mediaTime = entity.getMediaTime();
        if (mediaTime != null) {
            stmt.bindLong(15, mediaTime);
        }

        Long mediaAddTime = entity.getMediaAddTime();
        if (mediaAddTime != null) {
            stmt.bindLong(16, mediaAddTime);
        }

        Long mediaModifyTime = entity.getMediaModifyTime();
        if (mediaModifyTime != null) {
            stmt.bindLong(17, mediaModifyTime);
        }

        Long mediaTakenTime = entity.getMediaTakenTime();
        if (mediaTakenTime != null) {
            stmt.bindLong(18, mediaTakenTime);
        }
        stmt.bindLong(19, entity.getVersion());

        Boolean mediaIsMotionPhoto = entity.getMediaIsMotionPhoto();
        if (mediaIsMotionPhoto != null) {
            stmt.bindLong(20, mediaIsMotionPhoto ? 1L : 0L);
        }
    }

    /**
     * Returns null for a null entity rather than throwing.
     */
    public Long getItemKey(LegoItem entity) {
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
    public LegoItem readEntity(Cursor cursor, int offset) {
        // offset is the first cursor column of this entity. Nullable columns are tested with
        // isNull first because the primitive getters cannot return null. VERSION is read without
        // that test, relying on its NOT NULL constraint. The motion-photo flag is read as a short
        // and compared with 0, so a stored 1 gives true, 0 gives false and NULL gives null.
        LegoItem entity = new LegoItem(
                cursor.isNull(offset) ? null : cursor.getLong(offset), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // mediaId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // bucketId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bucketDisplayName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mediaData
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mediaDisplayName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mediaMimeType
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // mediaSize
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // mediaWidth
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // mediaHeight
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // mediaOrientation
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // mediaDuration
                cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // mediaLatitude
                cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // mediaLongitude
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // mediaTime
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // mediaAddTime
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // mediaModifyTime
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // mediaTakenTime
                cursor.getLong(offset + 18), // version
                cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0 // mediaIsMotionPhoto
        );
        return entity;
    }

    public final Long updateItemKey(LegoItem entity, long rowId) {
        // rowId is the new row's SQLite rowid, which equals _id because _id is the INTEGER PRIMARY
        // KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, the same position readEntity uses for id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        // The Object overloads below cast and delegate; passing an object that is not a LegoItem
        // causes a ClassCastException.
        return updateItemKey((LegoItem) entity, rowId);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        // Routes the SQLiteStatement binding path to bindSqliteStatement.
        bindSqliteStatement(stmt, (LegoItem) entity);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        // Routes the DatabaseStatement binding path to bindDatabaseStatement.
        bindDatabaseStatement(stmt, (LegoItem) entity);
    }

    @Override
    public Object getKey(Object entity) {
        // Delegates to getItemKey, so an entity whose id is null yields null.
        return getItemKey((LegoItem) entity);
    }

    /**
     * Fills an existing entity from the row, with the same column offsets as readEntity(Cursor, int).
     */
    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        // Overwrites every field, nulls included, so no value from the entity's previous state
        // survives.
        LegoItem entity = (LegoItem) object;
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMediaId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBucketId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBucketDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMediaData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMediaDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMediaMimeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMediaSize(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setMediaWidth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMediaHeight(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMediaOrientation(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMediaDuration(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // A REAL column read back through getFloat, so any value is held at float precision.
        entity.setMediaLatitude(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setMediaLongitude(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setMediaTime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setMediaAddTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setMediaModifyTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setMediaTakenTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        // version is set without a null check, matching how readEntity reads it.
        entity.setVersion(cursor.getLong(offset + 18));
        // Same boolean decoding as readEntity: a nonzero value is true, 0 is false and NULL is
        // null.
        entity.setMediaIsMotionPhoto(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
    }

    @Override
    public boolean hasKey(Object entity) {
        // A null id means the entity has no key yet; updateKeyAfterInsert sets it after an insert,
        // so this then returns true.
        return ((LegoItem) entity).getId() != null;
    }

}
