/*
 * Wraps an ORMLite DAO for Whisper rows in a lazily created singleton and offers insert, lookup,
 * delete and upload-state queries on them. getInstance builds the single instance from the
 * application context, and every method then goes through whisperDAO, which setWhisperDAO can
 * replace. Before writing, addWhisper and forceAddWhisper read the stored row by id, so a known
 * local_res_path survives an update that lacks one. Two list queries and addWhisper are tied to
 * the current user from Global.getUser(). Upload state is kept as the strings wait_for_upload,
 * fatal and pause, and SQL errors are printed and turned into false, null or no effect.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.Whisper;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class WhisperDBA {
    private static WhisperDBA instance;
    public Dao<Whisper, String> whisperDAO;

    private WhisperDBA(Context context) {
        try {
            // Whisper has its own DAO on the shared "whisper" table (getWhisperDao() serves
            // RichMetaDataModel).
            whisperDAO = OfflineDataCacheHelperOrm.getInstance(context).getDao(Whisper.class);
        } catch (SQLException e) {
            // If the helper throws, whisperDAO stays null until setWhisperDAO assigns one.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the DAO that every later call uses, for all callers of the singleton.
     */
    public void setWhisperDAO(Dao<Whisper, String> dao){
        this.whisperDAO = dao;
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized WhisperDBA getInstance() {
        if (instance == null) {
            instance = new WhisperDBA(SolteFenApplication.getInstance());
        }
        return instance;
    }

    public Dao<Whisper, String> getWhisperDao() {
        return whisperDAO;
    }

    public boolean addWhisper(Whisper data) {
        // A whisper owned by a user other than the signed-in one is refused with false, and the
        // table is left untouched.
        if (Global.getUser().id != data.user_id) {
            return false;
        }

        try {
            Whisper tmpWhisper = getWhisperById(data.id);
            // A stored row with path P keeps P when the incoming copy has an empty local_res_path;
            // a non-empty incoming path wins.
            if (tmpWhisper != null && !TextUtils.isEmpty(tmpWhisper.local_res_path) && TextUtils.isEmpty(data.local_res_path)) {
                data.local_res_path = tmpWhisper.local_res_path;
            }

            // createOrUpdate inserts a new id or overwrites every column of the row already stored
            // under that id.
            whisperDAO.createOrUpdate(data);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does the same merge and write as addWhisper without the owner check, and returns false for
     * null data.
     */
    public boolean forceAddWhisper(Whisper data) {
        if (data == null) {
            return false;
        }
        try {
            Whisper tmpWhisper = getWhisperById(data.id);
            if (tmpWhisper != null && !TextUtils.isEmpty(tmpWhisper.local_res_path) && TextUtils.isEmpty(data.local_res_path)) {
                data.local_res_path = tmpWhisper.local_res_path;
            }
            whisperDAO.createOrUpdate(data);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true whenever deleteById did not throw, even if no row had that id.
     */
    public boolean deleteWhisper(String dataId) {
        boolean success;
        try {
            whisperDAO.deleteById(dataId);
            success = true;
        }catch (SQLException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Returns null both when no row has the id and when the query fails.
     */
    public Whisper getWhisperById(String dataId) {
        try {
            return whisperDAO.queryForId(dataId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the current user's active whispers whose isLocal is true, in no set order, or null
     * on a SQL error.
     */
    public synchronized List<Whisper> getAllWhisperLocalCreateWithoutDoneDatas() {
        try {
            QueryBuilder<Whisper, String> qb = whisperDAO.queryBuilder();
            Where<Whisper, String> w = qb.where();
            w.eq("isLocal", true)
                    .and()
                    .eq("active", true)
                    .and()
                    .eq("user_id", Global.getUser().id);
            List<Whisper> list = whisperDAO.query(qb.prepare());
            return list;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the current user's active whispers whose isLocal is false, or null on a SQL error.
     */
    public synchronized List<Whisper> getAllWhisperLocalCreateUploadDoneDatas() {
        try {
            QueryBuilder<Whisper, String> qb = whisperDAO.queryBuilder();
            Where<Whisper, String> w = qb.where();
            // Newest first by created_at.
            qb.orderBy("created_at", false);
            // only whispers created within the last day
            w.eq("isLocal", false)
                    .and()
                    .eq("active", true)
                    .and()
                    .eq("user_id", Global.getUser().id)
                    .and()
                    .gt("created_at", new Date(new Date().getTime() - 86400000L));
            List<Whisper> list = whisperDAO.query(qb.prepare());
            return list;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The id given is the primary key passed to getWhisperById, and the row found is written back
     * with state wait_for_upload.
     */
    public synchronized void reUploadwhisperByClientId(String clientId) {
        Whisper moment = getWhisperById(clientId);
        try {
            moment.state = "wait_for_upload";
            whisperDAO.update(moment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public synchronized void setFatalAndPauseToWaitToUploadDatas() {
        try {
            // Moves every row in fatal or pause state back to wait_for_upload in one statement,
            // with no user filter.
            whisperDAO.updateRaw("UPDATE whisper SET state = 'wait_for_upload'" + " WHERE state = ? or state = ?", "fatal", "pause");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches any Exception, not only SQLException, and then returns null; rows of all users are
     * returned.
     */
    public List<Whisper> getAllWaitForUploadWhispers() {
        try {
            QueryBuilder<Whisper, String> qb = whisperDAO.queryBuilder();
            qb.where().eq("state", "wait_for_upload");
            List<Whisper> list = whisperDAO.query(qb.prepare());
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first whisper whose time_capsule_id equals the argument, or null when none
     * matches, and logs how long the query took.
     */
    public Whisper getWisperByObmeTixId(String obmeTixId) {
        try {
            long start = System.currentTimeMillis();
            QueryBuilder<Whisper, String> qb = whisperDAO.queryBuilder();
            qb.where().eq("time_capsule_id", obmeTixId);
            List<Whisper> list = whisperDAO.query(qb.prepare());
            LogHelper.e("velvenor", "getWisperByObmeTixId time = " + (System.currentTimeMillis() - start));
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteAllData() {
        try {
            // Empties the whole whisper table for every user.
            whisperDAO.executeRaw("DELETE FROM whisper");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteCacheData() {
        try {
            // Deletes only the rows whose baby_id is 0.
            whisperDAO.executeRaw("DELETE FROM whisper where baby_id = 0;");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
