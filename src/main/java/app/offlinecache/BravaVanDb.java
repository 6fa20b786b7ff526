package app.offlinecache;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.h_2;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;

public class BravaVanDb extends RefCountedDb {

    public static BravaVanDb instance;
    public h_2 likesDao = null;
    public h_2 commentDao = null;

    public BravaVanDb() {
        super("bravaVan.db", 1);
    }

    public synchronized static BravaVanDb getInstance() {
        if (instance == null) {
            instance = new BravaVanDb();
        }
        return instance;
    }

    /**
     * Each call acquires once, so each caller must match it with one close; the DAO stays cached
     * until the count returns to zero.
     */
    public h_2 getLikesDao() {
        if (likesDao == null) {
            likesDao = b(LikesModel.class);
        }
        // Counts on the static instance rather than this, so calls on any other BravaVanDb object
        // still move the singleton's count.
        instance.acquire();
        return likesDao;
    }

    public h_2 getCommentDao() {
        if (commentDao == null) {
            commentDao = b(CommentModel.class);
        }
        instance.acquire();
        return commentDao;
    }

    /**
     * Releases one reference. At zero it closes the helper, drops the cached DAOs and clears the
     * singleton, so the next getInstance builds a new one.
     */
    @Override
    public void close() {
        if (instance == null) {
            return;
        }
        instance.release();
        if (instance.getRefCount() == 0) {
            super.close();
            likesDao = null;
            commentDao = null;
            instance = null;
        }
    }

    @Override
    public void d(SQLiteDatabase sqLiteDatabase, j4.c_2 connectionSource) {
        try {
            k4.d.f(connectionSource, LikesModel.class);
            k4.d.f(connectionSource, CommentModel.class);
        } catch (Exception e) {
        }
    }

    @Override
    public void e(SQLiteDatabase sqLiteDatabase, j4.c_2 connectionSource, int i, int i1) {

    }
}
