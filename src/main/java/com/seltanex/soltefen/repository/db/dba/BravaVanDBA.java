/*
 * Deprecated store for likes and comments kept in a separate ORMLite database reached through
 * BravaVanDBOrm. Each method takes a helper from getHelper and closes it in finally, so calls
 * share no open connection. The sync methods apply server lists row by row: inactive items are
 * deleted by id and active ones upserted, with no transaction around the loop. A failure part-way
 * therefore leaves the earlier items applied. Queries select by event id and sort oldest first.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.db.BravaVanDBOrm;
import com.seltanex.soltefen.repository.server.model.LikesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class BravaVanDBA {

    //Holder class 单例模式
    private static final class HolderClass
    {
        /**
         * Built lazily on the first getInstance call through JVM class initialisation.
         */
        private static final BravaVanDBA INSTANCE = new BravaVanDBA();
    }

    public static BravaVanDBA getInstance()
    {
        return BravaVanDBA.HolderClass.INSTANCE;
    }

    public boolean addLikes(List<LikesModel> likesModels)
    {
        // Null or empty input is reported as false, the same result as a failed write.
        if(likesModels == null || likesModels.size() < 1){
            return false;
        }

        BravaVanDBOrm sql = BravaVanDBOrm.getHelper();
        try {
            for(LikesModel m : likesModels)
            {
                // An inactive like is treated as removed, so its row is deleted rather than
                // stored.
                if(!m.active)
                {
                    sql.getLikesDAO().deleteById(m.id);
                }
                else
                {
                    sql.getLikesDAO().createOrUpdate(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns on the first failing item; items before it are already written.
            return false;
        }finally {
            sql.close();
        }

        return true;
    }
    public boolean addCmts(List<CommentModel> cmts)
    {
        // Same contract as addLikes: null or empty input gives false.
        if(cmts == null || cmts.size() < 1){
            return false;
        }

        BravaVanDBOrm sql = BravaVanDBOrm.getHelper();
        try {
            for(CommentModel m : cmts)
            {
                if(!m.active) {
                    sql.getCmtsDao().deleteById(m.id);
                } else {
                    sql.getCmtsDao().createOrUpdate(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            sql.close();
        }

        return true;
    }

    public List<LikesModel> getLikesDataByEventsId(String eventsId)
    {
        BravaVanDBOrm sql = BravaVanDBOrm.getHelper();

        try
        {
            Dao<LikesModel, Long> dao = sql.getLikesDAO();

            QueryBuilder<LikesModel, Long> builder = dao.queryBuilder();
            // Filters on collection_id only; rows come back ordered by created_at ascending.
            builder.where().eq("collection_id", eventsId);

            builder.orderBy("created_at", true);
            PreparedQuery<LikesModel> query = builder.prepare();

            return dao.query(query);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            sql.close();
        }

        // On error an immutable empty list is returned, unlike getCmtsDataByEventsId, which
        // returns a mutable one.
        return Collections.emptyList();
    }
    public List<CommentModel> getCmtsDataByEventsId(String eventsId)
    {
        BravaVanDBOrm sql = BravaVanDBOrm.getHelper();

        try
        {
            Dao<CommentModel, Long> dao = sql.getCmtsDao();

            QueryBuilder<CommentModel, Long> builder = dao.queryBuilder();
            // A comment matches when either its collection_id or its commentable_id equals the
            // event id.
            builder.where()
                    .eq("collection_id", eventsId)
                    .or()
                    .eq("commentable_id", eventsId);
            builder.orderBy("created_at", true);
            PreparedQuery<CommentModel> query = builder.prepare();

            return dao.query(query);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            sql.close();
        }

        // A fresh mutable list, so callers may add to the result even after a failed query.
        return new ArrayList<>();
    }

    public void deleteAllData() {
        BravaVanDBOrm sql = BravaVanDBOrm.getHelper();

        try
        {
            // Both deletes share one try, so if clearing comments fails the likes table is left
            // untouched.
            sql.getCmtsDao().executeRawNoArgs("DELETE FROM comments;");
            sql.getLikesDAO().executeRawNoArgs("DELETE FROM likes;");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            sql.close();
        }
    }
}
