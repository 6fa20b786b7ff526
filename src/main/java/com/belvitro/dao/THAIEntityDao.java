/*
 * Converts between rows of the ai_entity table and THAIEntity objects on behalf of greenDAO's base
 * DAO, which calls bindValues when writing and the readEntity methods when loading or refreshing.
 * The fourteen columns keep one order throughout: the Properties ordinals, the CREATE TABLE list,
 * bind indexes one higher, and cursor offsets counted from a caller-given start. The id is left
 * unbound when null so SQLite assigns it, and is then written back to the entity.
 */
package com.belvitro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvitro.db.entities.THAIEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ai_entity".
*/
public class THAIEntityDao extends AbstractDao<THAIEntity, Long> {

    /**
     * Has to equal the literal table name used inside createTable and dropTable.
     */
    public static final String TABLENAME = "ai_entity";

    /**
     * Properties of entity THAIEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its 0-based column position. FaceInfo, for instance,
         * is ordinal 13, is read at offset + 13 and is bound at index 14. Id is the only key
         * column and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MediaId = new Property(1, Long.class, "mediaId", false, "MEDIA_ID");
        public final static Property MediaPath = new Property(2, String.class, "mediaPath", false, "MEDIA_PATH");
        public final static Property MediaFileSize = new Property(3, long.class, "mediaFileSize", false, "MEDIA_FILE_SIZE");
        public final static Property MediaCreateTime = new Property(4, long.class, "mediaCreateTime", false, "MEDIA_CREATE_TIME");
        public final static Property MediaMimeType = new Property(5, String.class, "mediaMimeType", false, "MEDIA_MIME_TYPE");
        public final static Property MediaDuration = new Property(6, Long.class, "mediaDuration", false, "MEDIA_DURATION");
        public final static Property MediaWidth = new Property(7, int.class, "mediaWidth", false, "MEDIA_WIDTH");
        public final static Property MediaHeight = new Property(8, int.class, "mediaHeight", false, "MEDIA_HEIGHT");
        public final static Property Orientation = new Property(9, int.class, "orientation", false, "ORIENTATION");
        public final static Property ScanType = new Property(10, String.class, "scanType", false, "SCAN_TYPE");
        public final static Property FaceCount = new Property(11, int.class, "faceCount", false, "FACE_COUNT");
        public final static Property UploadStatus = new Property(12, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property FaceInfo = new Property(13, String.class, "faceInfo", false, "FACE_INFO");
    }


    /**
     * Config-only constructor, so no session is attached.
     */
    public THAIEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, so this DAO belongs to that session.
     */
    public THAIEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is prefixed only when requested, which turns repeated creation into a
        // no-op rather than an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nullable TEXT and INTEGER columns correspond to String and Long entity fields. NOT NULL
        // columns correspond to long and int fields, which bindValues always writes.
        db.execSQL("CREATE TABLE " + constraint + "\"ai_entity\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEDIA_ID\" INTEGER," + // 1: mediaId
                "\"MEDIA_PATH\" TEXT," + // 2: mediaPath
                "\"MEDIA_FILE_SIZE\" INTEGER NOT NULL ," + // 3: mediaFileSize
                "\"MEDIA_CREATE_TIME\" INTEGER NOT NULL ," + // 4: mediaCreateTime
                "\"MEDIA_MIME_TYPE\" TEXT," + // 5: mediaMimeType
                "\"MEDIA_DURATION\" INTEGER," + // 6: mediaDuration
                "\"MEDIA_WIDTH\" INTEGER NOT NULL ," + // 7: mediaWidth
                "\"MEDIA_HEIGHT\" INTEGER NOT NULL ," + // 8: mediaHeight
                "\"ORIENTATION\" INTEGER NOT NULL ," + // 9: orientation
                "\"SCAN_TYPE\" TEXT," + // 10: scanType
                "\"FACE_COUNT\" INTEGER NOT NULL ," + // 11: faceCount
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," + // 12: uploadStatus
                "\"FACE_INFO\" TEXT);"); // 13: faceInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true. Otherwise, dropping an absent table
        // fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ai_entity\"";
        db.execSQL(sql);
    }

    /**
     * Binds the fourteen parameters, each at its Properties ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, THAIEntity entity) {
        // Clearing resets every parameter to NULL first. The null checks below skip binding, so
        // this step keeps a previous entity's faceInfo or mediaPath from being reused when the
        // current entity has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // No id means parameter 1 stays NULL and SQLite picks the next _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindLong(2, mediaId);
        }
 
        String mediaPath = entity.getMediaPath();
        if (mediaPath != null) {
            stmt.bindString(3, mediaPath);
        }
        stmt.bindLong(4, entity.getMediaFileSize());
        stmt.bindLong(5, entity.getMediaCreateTime());
 
        String mediaMimeType = entity.getMediaMimeType();
        if (mediaMimeType != null) {
            stmt.bindString(6, mediaMimeType);
        }
 
        Long mediaDuration = entity.getMediaDuration();
        if (mediaDuration != null) {
            stmt.bindLong(7, mediaDuration);
        }
        stmt.bindLong(8, entity.getMediaWidth());
        stmt.bindLong(9, entity.getMediaHeight());
        stmt.bindLong(10, entity.getOrientation());
 
        String scanType = entity.getScanType();
        if (scanType != null) {
            stmt.bindString(11, scanType);
        }
        // faceCount and uploadStatus are ints widened to long for bindLong, and their NOT NULL
        // columns always get a value.
        stmt.bindLong(12, entity.getFaceCount());
        stmt.bindLong(13, entity.getUploadStatus());
 
        String faceInfo = entity.getFaceInfo();
        if (faceInfo != null) {
            stmt.bindString(14, faceInfo);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Index order and null
     * handling must stay the same in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, THAIEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindLong(2, mediaId);
        }
 
        String mediaPath = entity.getMediaPath();
        if (mediaPath != null) {
            stmt.bindString(3, mediaPath);
        }
        stmt.bindLong(4, entity.getMediaFileSize());
        stmt.bindLong(5, entity.getMediaCreateTime());
 
        String mediaMimeType = entity.getMediaMimeType();
        if (mediaMimeType != null) {
            stmt.bindString(6, mediaMimeType);
        }
 
        Long mediaDuration = entity.getMediaDuration();
        if (mediaDuration != null) {
            stmt.bindLong(7, mediaDuration);
        }
        stmt.bindLong(8, entity.getMediaWidth());
        stmt.bindLong(9, entity.getMediaHeight());
        stmt.bindLong(10, entity.getOrientation());
 
        String scanType = entity.getScanType();
        if (scanType != null) {
            stmt.bindString(11, scanType);
        }
        stmt.bindLong(12, entity.getFaceCount());
        stmt.bindLong(13, entity.getUploadStatus());
 
        String faceInfo = entity.getFaceInfo();
        if (faceInfo != null) {
            stmt.bindString(14, faceInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read. offset marks where this table's columns start
        // within the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public THAIEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order exactly because the constructor is positional. The
        // isNull checks keep NULL columns as null in the Long and String fields.
        THAIEntity entity = new THAIEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // mediaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mediaPath
            cursor.getLong(offset + 3), // mediaFileSize
            cursor.getLong(offset + 4), // mediaCreateTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mediaMimeType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // mediaDuration
            cursor.getInt(offset + 7), // mediaWidth
            cursor.getInt(offset + 8), // mediaHeight
            cursor.getInt(offset + 9), // orientation
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // scanType
            cursor.getInt(offset + 11), // faceCount
            cursor.getInt(offset + 12), // uploadStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // faceInfo
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place from the row, assigning all fourteen fields so
     * nullable ones become null again when their column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, THAIEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMediaId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMediaPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMediaFileSize(cursor.getLong(offset + 3));
        entity.setMediaCreateTime(cursor.getLong(offset + 4));
        entity.setMediaMimeType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMediaDuration(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setMediaWidth(cursor.getInt(offset + 7));
        entity.setMediaHeight(cursor.getInt(offset + 8));
        entity.setOrientation(cursor.getInt(offset + 9));
        entity.setScanType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFaceCount(cursor.getInt(offset + 11));
        entity.setUploadStatus(cursor.getInt(offset + 12));
        entity.setFaceInfo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(THAIEntity entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and so aliases SQLite's rowid. An insert reported as row 7
        // sets the entity's id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(THAIEntity entity) {
        // Null-tolerant: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(THAIEntity entity) {
        // Calls getId directly, so the entity must not be null. False means no id has been
        // assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, which marks THAIEntity rows as updatable to the base class.
        return true;
    }
    

}
