/*
 * Keeps one shared helper for bravaVan.db whose lifetime follows a usage count. Each DAO getter
 * raises the count and each close lowers it; at zero the database closes, both cached DAOs are
 * dropped and the shared instance is cleared. Each getLikesDAO or getCmtsDao call is meant to be
 * paired with one close, and getHelper itself does not count.
 */
package com.seltanex.soltefen.repository.db;


import com.seltanex.soltefen.db.BaseOrmLiteSqliteOpenHelper;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;

import java.sql.SQLException;

/**
 * Helper for bravaVan.db with the likes and comments tables, shared as one reference-counted
 * instance.
 */
public class BravaVanDBOrm extends BaseOrmLiteSqliteOpenHelper {

    private static BravaVanDBOrm helper;
    private final static String DATABASE_NAME = "bravaVan.db";
    private final static int DATABASE_VERSION = 1;

    private Dao<LikesModel, Long> likesDAO = null;
    private Dao<CommentModel, Long> cmtsDAO = null;

    public BravaVanDBOrm() {super(DATABASE_NAME, DATABASE_VERSION);}

    public static synchronized BravaVanDBOrm getHelper() {
        if (helper == null) {
            helper = new BravaVanDBOrm();
        }
        return helper;
    }

    @Override
    public void close() {
        // A close after the shared helper has been cleared does nothing.
        if (helper == null){
           return;
        }
        helper.subUsageCount();
        // Example: two DAO fetches raise the count to 2; the first close leaves 1 and keeps the
        // database open, and the second reaches 0, closes it and clears helper so the next
        // getHelper builds a new instance.
        if (helper.getUsageCount() == 0){
            super.close();
            likesDAO = null;
            cmtsDAO = null;
            helper = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // createTableIfNotExists keeps onCreate from failing when a table already exists; any
        // exception here is ignored.
        try {
            TableUtils.createTableIfNotExists(connectionSource, LikesModel.class);
            TableUtils.createTableIfNotExists(connectionSource, CommentModel.class);
        } catch (Exception se) {
        }
    }

    /**
     * A version change leaves both tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    public Dao<LikesModel, Long> getLikesDAO() throws SQLException {
        if (likesDAO == null) {
            likesDAO = getDao(LikesModel.class);
        }
        // The count is raised on the shared helper and only after the DAO is obtained, so a getDao
        // failure throws before the count changes.
        helper.addUsageCount();
        return likesDAO;
    }

    public Dao<CommentModel, Long> getCmtsDao() throws SQLException {
        if(cmtsDAO == null)
        {
            cmtsDAO = getDao(CommentModel.class);
        }
        helper.addUsageCount();
        return cmtsDAO;
    }
}
