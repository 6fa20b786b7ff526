/*
 * Stores, looks up and removes whisper rows (RichMetaDataModel) in the offline cache database
 * through ORMLite. Each method gets the shared OfflineDataCacheHelperOrm, takes its whisper DAO,
 * does one operation and closes the helper in finally, whether or not the operation failed. Errors
 * are printed and returned as false or null instead of being thrown, so callers learn of a failure
 * only from the return value.
 */
package com.seltanex.soltefen.db.dba;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.provider.UserProvider;

public class WhisperDBA {
    private WhisperDBA() {

    }

    /**
     * The nested holder class creates the single instance on the first call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    public static WhisperDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final WhisperDBA INSTANCE = new WhisperDBA();
    }

    /**
     * Returns false for a row whose user_id is not the current user's, before the database is
     * opened.
     */
    public boolean addWhisper(RichMetaDataModel data) {
        if (UserProvider.getUserId() != data.user_id)
            return false;

        OfflineDataCacheHelperOrm whisperDatabaseHelper = null;
        try {
            whisperDatabaseHelper = OfflineDataCacheHelperOrm.getHelper();
            Dao<RichMetaDataModel, String> whisperDao = whisperDatabaseHelper.getWhisperDao();
            // Reads the stored row first so that an update with no local file path keeps the saved
            // one. For example, a stored '/a.m4a' with an empty incoming path gives '/a.m4a',
            // while a non-empty incoming path wins.
            RichMetaDataModel oldObj = getWhisperById(data.id);
            if(oldObj != null && !TextUtils.isEmpty(oldObj.local_res_path) && TextUtils.isEmpty(data.local_res_path))
                data.local_res_path = oldObj.local_res_path;

            // Inserts when no row has this id; otherwise overwrites the stored row's columns.
            whisperDao.createOrUpdate(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (whisperDatabaseHelper != null) {
                whisperDatabaseHelper.close();
            }
        }
        return false;
    }

    /**
     * Returns true whenever the delete raises no exception, including when no row had that id.
     */
    public boolean deleteWhisper(String id) {
        OfflineDataCacheHelperOrm offlineDatabaseHelper = null;
        try {
            offlineDatabaseHelper = OfflineDataCacheHelperOrm.getHelper();
            Dao<RichMetaDataModel, String> whisperDao = offlineDatabaseHelper.getWhisperDao();
            whisperDao.deleteById(id);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (offlineDatabaseHelper != null) {
                offlineDatabaseHelper.close();
            }
        }
        return false;
    }

    /**
     * Returns null both when no row has the id and when the query fails.
     */
    public RichMetaDataModel getWhisperById(String id) {
        OfflineDataCacheHelperOrm offlineDatabaseHelper = null;
        try {
            offlineDatabaseHelper = OfflineDataCacheHelperOrm.getHelper();
            Dao<RichMetaDataModel, String> whisperDao = offlineDatabaseHelper.getWhisperDao();
            return whisperDao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (offlineDatabaseHelper != null) {
                offlineDatabaseHelper.close();
            }
        }
        return null;
    }

    public void deleteAllData() {
        OfflineDataCacheHelperOrm offlineDatabaseHelper = null;
        try {
            offlineDatabaseHelper = OfflineDataCacheHelperOrm.getHelper();
            Dao<RichMetaDataModel, String> whisperDao = offlineDatabaseHelper.getWhisperDao();
            // Empties the whole whisper table with raw SQL, for every user; a failure is only
            // printed.
            whisperDao.executeRaw("DELETE FROM whisper");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (offlineDatabaseHelper != null)
                offlineDatabaseHelper.close();
        }
    }
}
