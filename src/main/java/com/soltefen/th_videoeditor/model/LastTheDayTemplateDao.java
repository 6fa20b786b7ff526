/*
 * Maps LastTheDayTemplate to the last_the_day_template table for greenDAO. Properties gives each
 * column's ordinal and name for QueryBuilder, and createTable defines the same twelve columns in
 * that order. bindValues writes an entity's fields to statement indexes one above the ordinals,
 * and readEntity reads them back from a cursor starting at an offset. The config object and
 * compose-complete flags are not columns, so they never reach or come back from the database.
 */
package com.soltefen.th_videoeditor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "last_the_day_template".
*/
public class LastTheDayTemplateDao extends AbstractDao<LastTheDayTemplate, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "last_the_day_template";

    /**
     * Properties of entity LastTheDayTemplate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which must match the createTable order, the
         * bind indexes minus one and the readEntity offsets; Id maps to the "_id" primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UniId = new Property(1, Long.class, "uniId", false, "UNI_ID");
        public final static Property TaskId = new Property(2, Integer.class, "taskId", false, "TASK_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        public final static Property EffectType = new Property(6, int.class, "effectType", false, "EFFECT_TYPE");
        public final static Property Sort = new Property(7, int.class, "sort", false, "SORT");
        public final static Property Md5 = new Property(8, String.class, "md5", false, "MD5");
        public final static Property Category = new Property(9, int.class, "category", false, "CATEGORY");
        public final static Property AutoDownload = new Property(10, boolean.class, "autoDownload", false, "AUTO_DOWNLOAD");
        public final static Property Enable = new Property(11, boolean.class, "enable", false, "ENABLE");
    }


    public LastTheDayTemplateDao(DaoConfig config) {
        super(config);
    }
    
    public LastTheDayTemplateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds "IF NOT EXISTS ", so creating a table that already exists does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and booleans are stored as INTEGER 0 or 1; object
        // fields may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"last_the_day_template\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNI_ID\" INTEGER," + // 1: uniId
                "\"TASK_ID\" INTEGER," + // 2: taskId
                "\"NAME\" TEXT," + // 3: name
                "\"URL\" TEXT," + // 4: url
                "\"PATH\" TEXT," + // 5: path
                "\"EFFECT_TYPE\" INTEGER NOT NULL ," + // 6: effectType
                "\"SORT\" INTEGER NOT NULL ," + // 7: sort
                "\"MD5\" TEXT," + // 8: md5
                "\"CATEGORY\" INTEGER NOT NULL ," + // 9: category
                "\"AUTO_DOWNLOAD\" INTEGER NOT NULL ," + // 10: autoDownload
                "\"ENABLE\" INTEGER NOT NULL );"); // 11: enable
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"last_the_day_template\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastTheDayTemplate entity) {
        // Clearing first matters because statements are reused: a null field is skipped below, and
        // without this step it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Indexes are 1-based, one above the Property ordinal; an unbound id stays NULL, so
            // AUTOINCREMENT assigns the key on insert.
            stmt.bindLong(1, id);
        }
 
        Long uniId = entity.getUniId();
        if (uniId != null) {
            stmt.bindLong(2, uniId);
        }
 
        Integer taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(3, taskId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String path = entity.getPath();
        // Path ordinal 5 binds to index 6; a null path is left NULL, which DBHelper treats as not
        // downloaded.
        if (path != null) {
            stmt.bindString(6, path);
        }
        stmt.bindLong(7, entity.getEffectType());
        stmt.bindLong(8, entity.getSort());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(9, md5);
        }
        stmt.bindLong(10, entity.getCategory());
        // Booleans go in as 1L or 0L to fit the INTEGER NOT NULL columns.
        stmt.bindLong(11, entity.getAutoDownload() ? 1L: 0L);
        stmt.bindLong(12, entity.getEnable() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LastTheDayTemplate entity) {
        // Same bindings for a raw SQLiteStatement; any column change must be made in both
        // overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long uniId = entity.getUniId();
        if (uniId != null) {
            stmt.bindLong(2, uniId);
        }
 
        Integer taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(3, taskId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
        stmt.bindLong(7, entity.getEffectType());
        stmt.bindLong(8, entity.getSort());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(9, md5);
        }
        stmt.bindLong(10, entity.getCategory());
        stmt.bindLong(11, entity.getAutoDownload() ? 1L: 0L);
        stmt.bindLong(12, entity.getEnable() ? 1L: 0L);
    }

    /**
     * offset is where this entity's columns start in the cursor, so offset + 0 is _id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LastTheDayTemplate readEntity(Cursor cursor, int offset) {
        // Nullable columns become null through isNull checks, and NOT NULL columns are read
        // directly; any nonzero short counts as true, matching the 1L or 0L that bindValues
        // writes.
        LastTheDayTemplate entity = new LastTheDayTemplate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uniId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // taskId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // path
            cursor.getInt(offset + 6), // effectType
            cursor.getInt(offset + 7), // sort
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // md5
            cursor.getInt(offset + 9), // category
            cursor.getShort(offset + 10) != 0, // autoDownload
            cursor.getShort(offset + 11) != 0 // enable
        );
        return entity;
    }
     
    /**
     * Overwrites every persisted field of an existing instance with the row's values; config and
     * the compose flags are left as they are.
     */
    @Override
    public void readEntity(Cursor cursor, LastTheDayTemplate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTaskId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEffectType(cursor.getInt(offset + 6));
        entity.setSort(cursor.getInt(offset + 7));
        entity.setMd5(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategory(cursor.getInt(offset + 9));
        entity.setAutoDownload(cursor.getShort(offset + 10) != 0);
        entity.setEnable(cursor.getShort(offset + 11) != 0);
     }
    
    /**
     * Writes the generated rowId back so that later update or delete calls find the row by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(LastTheDayTemplate entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LastTheDayTemplate entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity with a null id counts as having no key, as it does before insert.
     */
    @Override
    public boolean hasKey(LastTheDayTemplate entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows update calls such as DBHelper.update and insertOrUpdate.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
