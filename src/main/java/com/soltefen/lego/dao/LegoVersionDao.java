/*
 * Maps LegoVersion objects to the four-column lego_version SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, and bindValues writes an entity into a
 * statement at positions 1 to 4. readEntity and readKey read a row back from a cursor offset, and
 * updateKeyAfterInsert copies the new row id into the entity. The Properties ordinals, the column
 * order in createTable, the bind positions (ordinal plus one) and the cursor offsets must all
 * agree. The class extends the raw AbstractDao, so each Object overload casts to LegoVersion and
 * throws ClassCastException for any other type.
 */
package com.soltefen.lego.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltefen.lego.entity.LegoVersion;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;


public class LegoVersionDao extends AbstractDao {
    /**
     * Must match the quoted table name hard-coded in createTable and dropTable; changing one means
     * changing all three.
     */
    public static final String TABLENAME = "lego_version";

    public static class Properties {
        /**
         * The true flag marks Id as the primary key, stored in column _id; Version uses primitive
         * long because its column is NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version = new Property(1, long.class, "version", false, "VERSION");
        public final static Property Md5 = new Property(2, String.class, "md5", false, "MD5");
        public final static Property VersionData = new Property(3, String.class, "versionData", false, "VERSION_DATA");
    }

    public LegoVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, running this on a database that already has the table makes SQLite
     * report an error instead of doing nothing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"lego_version\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION\" INTEGER NOT NULL ," + // 1: version
                "\"MD5\" TEXT," + // 2: md5
                "\"VERSION_DATA\" TEXT);"); // 3: versionData
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"lego_version\"";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (LegoVersion) entity);
    }

    public final void bindValues(SQLiteStatement stmt, LegoVersion entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below for being null
        // is stored as NULL rather than a value left from a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL, and SQLite's AUTOINCREMENT then assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersion());

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(3, md5);
        }

        String versionData = entity.getVersionData();
        if (versionData != null) {
            stmt.bindString(4, versionData);
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (LegoVersion) entity);
    }

    /**
     * Same binding for greenDAO's Database wrapper statement; keep both overloads in step with
     * each other and with the column order.
     */
    public final void bindValues(DatabaseStatement stmt, LegoVersion entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersion());

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(3, md5);
        }

        String versionData = entity.getVersionData();
        if (versionData != null) {
            stmt.bindString(4, versionData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LegoVersion readEntity(Cursor cursor, int offset) {
        // version is read without a null check since its column is NOT NULL; the other columns map
        // SQL NULL to Java null.
        LegoVersion entity = new LegoVersion( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // version
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // md5
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // versionData
        );
        return entity;
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((LegoVersion) entity, rowId);
    }

    public final Long updateKeyAfterInsert(LegoVersion entity, long rowId) {
        // Example: an insert that returns row id 5 leaves entity.getId() equal to 5 and returns 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((LegoVersion) entity);
    }

    public Long getKey(LegoVersion entity) {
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

    /**
     * Fills an existing entity from the row, with the same column offsets as readEntity(Cursor, int).
     */
    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        LegoVersion entity = (LegoVersion) object;
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.getLong(offset + 1));
        entity.setMd5(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersionData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public boolean hasKey(Object entity) {
        // A null id means the entity has no row yet; unlike getKey, a null entity here throws
        // NullPointerException.
        return ((LegoVersion) entity).getId() != null;
    }
}
