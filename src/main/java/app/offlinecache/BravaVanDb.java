/*
 * Keeps likes and comments in "bravaVan.db" behind a lazily built, reference-counted singleton.
 * Each DAO getter adds one to the singleton's count and each close takes one away. When the count
 * reaches zero the database is closed and the DAOs and singleton are cleared, so the next
 * getInstance builds a fresh helper. Callers pair every getter call with one close.
 */
package app.offlinecache;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;

public class BravaVanDb extends RefCountedDb {

    public static BravaVanDb instance;
    public Dao likesDao = null;
    public Dao commentDao = null;

    public BravaVanDb() {
        super("bravaVan.db", 1);
    }

    public synchronized static BravaVanDb getInstance() {
        if (instance == null) {
            instance = new BravaVanDb();
        }
        return instance;
    }

    public Dao getLikesDao() {
        if (likesDao == null) {
            // The runtime-exception DAO rethrows SQLException unchecked, so no catch is needed
            // here.
            likesDao = getRuntimeExceptionDao(LikesModel.class);
        }
        // Counts on the static instance rather than this, so calls on any other BravaVanDb object
        // still move the singleton's count.
        instance.acquire();
        return likesDao;
    }

    public Dao getCommentDao() {
        if (commentDao == null) {
            commentDao = getRuntimeExceptionDao(CommentModel.class);
        }
        instance.acquire();
        return commentDao;
    }

    @Override
    public void close() {
        if (instance == null) {
            return;
        }
        instance.release();
        // Example: two getter calls make the count 2; the first close leaves 1 and keeps the
        // database open, and the second reaches 0 and shuts it.
        if (instance.getRefCount() == 0) {
            super.close();
            likesDao = null;
            commentDao = null;
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, LikesModel.class);
            TableUtils.createTable(connectionSource, CommentModel.class);
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {

    }
}
