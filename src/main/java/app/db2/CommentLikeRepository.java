package app.db2;

import com.j256.ormlite.dao.Dao;

import app.offlinecache.BravaVanDb;

/**
 * The comments and likes cached in bravaVan.db (tables comments and likes). Clearing them at
 * sign-out is all the app asks of it; failures are printed and swallowed.
 */
public class CommentLikeRepository {

    private static class InstanceHolder {
        private static final CommentLikeRepository INSTANCE = new CommentLikeRepository();
    }

    private CommentLikeRepository() {
    }

    public static CommentLikeRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Deletes every cached comment and like. Each dao acquires the database once, so it is closed
     * once per dao taken.
     */
    @SuppressWarnings("rawtypes")
    public void clearAll() {
        BravaVanDb db = BravaVanDb.getInstance();
        int acquired = 0;
        try {
            Dao comments = db.getCommentDao();
            acquired++;
            comments.executeRawNoArgs("DELETE FROM comments;");
            Dao likes = db.getLikesDao();
            acquired++;
            likes.executeRawNoArgs("DELETE FROM likes;");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < acquired; i++) {
                db.close();
            }
        }
    }
}
