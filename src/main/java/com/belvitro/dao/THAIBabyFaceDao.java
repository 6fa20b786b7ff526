/*
 * Maps rows of the baby_face table to THAIBabyFace objects for greenDAO's base DAO, which calls
 * these methods when writing, loading and refreshing entities. The column order is fixed in four
 * places that must agree: the Properties ordinals, the CREATE TABLE column list, the 1-based bind
 * indexes and the 0-based cursor offsets. Nullable wrapper and String fields become SQL NULL when
 * absent, while primitive fields go to NOT NULL columns and are always written. The primary key is
 * left for SQLite to assign and is copied back onto the entity after insert.
 */
package com.belvitro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvitro.db.entities.THAIBabyFace;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "baby_face".
*/
public class THAIBabyFaceDao extends AbstractDao<THAIBabyFace, Long> {

    /**
     * Must stay equal to the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "baby_face";

    /**
     * Properties of entity THAIBabyFace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, so it equals the cursor offset step and is
         * one less than the bind index. For example, MediaPath has ordinal 2, is read at offset +
         * 2 and is bound at index 3. Only Id carries the primary-key flag, and its column is _id
         * rather than an upper-case name.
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
        public final static Property UploadStatus = new Property(11, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property BabyId = new Property(12, long.class, "babyId", false, "BABY_ID");
        public final static Property MaxScore = new Property(13, float.class, "maxScore", false, "MAX_SCORE");
        public final static Property MinScore = new Property(14, float.class, "minScore", false, "MIN_SCORE");
        public final static Property AvgScore = new Property(15, float.class, "avgScore", false, "AVG_SCORE");
        public final static Property AllScore = new Property(16, String.class, "allScore", false, "ALL_SCORE");
    }


    /**
     * Takes only a config, so no session is attached.
     */
    public THAIBabyFaceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used by DaoSession, which ties this DAO to the session that owns its config
     * copy.
     */
    public THAIBabyFaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS. Running it
        // against a database that already has the table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY keeps SQLite from reusing the ids of deleted
        // rows. Primitive entity fields map to NOT NULL columns, and wrapper or String fields map
        // to nullable ones.
        db.execSQL("CREATE TABLE " + constraint + "\"baby_face\" (" +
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
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," + // 11: uploadStatus
                "\"BABY_ID\" INTEGER NOT NULL ," + // 12: babyId
                "\"MAX_SCORE\" REAL NOT NULL ," + // 13: maxScore
                "\"MIN_SCORE\" REAL NOT NULL ," + // 14: minScore
                "\"AVG_SCORE\" REAL NOT NULL ," + // 15: avgScore
                "\"ALL_SCORE\" TEXT);"); // 16: allScore
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"baby_face\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 17 statement parameters in Properties order, each shifted up by one because
     * binding is 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, THAIBabyFace entity) {
        // Statements can be reused across entities, and a null field skips its bind. Without
        // clearing first, a previous entity's value would stay bound in that slot instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next _id. A set id is
        // written as given.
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
        // Primitive longs for NOT NULL columns are bound without a null check, so these columns
        // never receive NULL.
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
        stmt.bindLong(12, entity.getUploadStatus());
        stmt.bindLong(13, entity.getBabyId());
        // The float scores widen to double for bindDouble into REAL columns, and readEntity
        // narrows them back with getFloat.
        stmt.bindDouble(14, entity.getMaxScore());
        stmt.bindDouble(15, entity.getMinScore());
        stmt.bindDouble(16, entity.getAvgScore());
 
        String allScore = entity.getAllScore();
        if (allScore != null) {
            stmt.bindString(17, allScore);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement.
     * Both overloads must change together, or the two statement kinds would store different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, THAIBabyFace entity) {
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
        stmt.bindLong(12, entity.getUploadStatus());
        stmt.bindLong(13, entity.getBabyId());
        stmt.bindDouble(14, entity.getMaxScore());
        stmt.bindDouble(15, entity.getMinScore());
        stmt.bindDouble(16, entity.getAvgScore());
 
        String allScore = entity.getAllScore();
        if (allScore != null) {
            stmt.bindString(17, allScore);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column. offset is where this table's columns begin in the cursor row,
        // so it is nonzero when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public THAIBabyFace readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its positional all-fields constructor, so the argument order
        // must follow the column order. Nullable columns are checked with isNull, so a NULL comes
        // back as null rather than the cursor's default for that getter.
        THAIBabyFace entity = new THAIBabyFace(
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
            cursor.getInt(offset + 11), // uploadStatus
            cursor.getLong(offset + 12), // babyId
            cursor.getFloat(offset + 13), // maxScore
            cursor.getFloat(offset + 14), // minScore
            cursor.getFloat(offset + 15), // avgScore
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // allScore
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place, setting nullable fields back to null
     * when their column is NULL. No value from before the reload survives.
     */
    @Override
    public void readEntity(Cursor cursor, THAIBabyFace entity, int offset) {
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
        entity.setUploadStatus(cursor.getInt(offset + 11));
        entity.setBabyId(cursor.getLong(offset + 12));
        entity.setMaxScore(cursor.getFloat(offset + 13));
        entity.setMinScore(cursor.getFloat(offset + 14));
        entity.setAvgScore(cursor.getFloat(offset + 15));
        entity.setAllScore(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(THAIBabyFace entity, long rowId) {
        // The rowId SQLite returns equals _id, because an INTEGER PRIMARY KEY column is the row's
        // rowid. For example, an insert given id null that lands in row 42 leaves the entity with
        // id 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(THAIBabyFace entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(THAIBabyFace entity) {
        // Unlike getKey, this needs a non-null entity. True means the entity already holds an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, so the base class treats these entities as ones whose rows
        // may be updated.
        return true;
    }
    

}
