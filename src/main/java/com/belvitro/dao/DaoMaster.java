package com.belvitro.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the greenDAO "th_ai_entities" schema of the face scanner: registers the scanned
 * photo and baby face DAOs, creates or drops their tables and hands out {@link DaoSession}s.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * greenDAO's default schema version; the DevOpenHelper rebuilds all tables when it changes.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs of the schema. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        THAIBabyFaceDao.createTable(db, ifNotExists);
        THAIEntityDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs of the schema. */
    public static void dropAllTables(Database db, boolean ifExists) {
        THAIBabyFaceDao.dropTable(db, ifExists);
        THAIEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(THAIBabyFaceDao.class);
        registerDaoClass(THAIEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open. Upgrades are left to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * On a schema version change all tables are dropped and created again, so stored scan and face
     * rows are lost.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
