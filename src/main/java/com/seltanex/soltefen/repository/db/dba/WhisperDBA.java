/*
 * Stores, reads and removes RichMetaDataModel rows in the whisper table through the ORMLite DAO
 * from OfflineDataCacheHelperOrm. Each method gets a helper, does one operation and closes the
 * helper in finally. Failures are printed and returned as false or null instead of being thrown.
 * addWhisper reads the existing row by id first, so a stored local resource path survives an
 * update that lacks one.
 */
package com.seltanex.soltefen.repository.db.dba;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;

public class WhisperDBA {
    public static final String TAG = "WhisperDBA";

    /**
     * The holder class creates the single instance on the first getInstance call.
     */
    private static final class HolderClass {
        private static final WhisperDBA INSTANCE = new WhisperDBA();
    }

    private WhisperDBA() {
    }

    public static WhisperDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    public boolean addWhisper(RichMetaDataModel data) {
        // Only models whose user_id equals the current user id are written. Any other model
        // returns false without opening the database.
        if (UserProvider.getUserId() != data.user_id) {
            return false;
        }

        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<RichMetaDataModel, String> dao = helper.getWhisperDao();
            // getWhisperById opens and closes its own helper, so this lookup is a separate call
            // made before the write. Example: the stored row has local_res_path "/a.mp3" and the
            // incoming one is empty, so the incoming model takes "/a.mp3" before createOrUpdate. A
            // non-empty incoming path replaces the stored one.
            RichMetaDataModel tempData = getWhisperById(data.id);
            if (tempData != null && !TextUtils.isEmpty(tempData.local_res_path) && TextUtils.isEmpty(data.local_res_path)) {
                data.local_res_path = tempData.local_res_path;
            }
            dao.createOrUpdate(data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        finally {
            if (helper != null) {
                helper.close();
            }
        }

        return true;
    }

    public boolean deleteWhisper(String dataId) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();

            Dao<RichMetaDataModel, String> dao = helper.getWhisperDao();
            // deleteById returns the number of rows removed. An unknown id gives 0, and the method
            // still returns true.
            int status = dao.deleteById(dataId);
            Log.d(TAG, "deleteWhisper: dataId=" + dataId + ", delete=" + status);
        } catch (Exception e) {
            Log.e(TAG, "deleteWhisper: ",  e);
            e.printStackTrace();
            return false;
        }
        finally {
            if (helper != null) {
                helper.close();
            }
        }

        return true;
    }

    public RichMetaDataModel getWhisperById(String dataId) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<RichMetaDataModel, String> dao = helper.getWhisperDao();
            // Returns null both when no row has this id and when the query throws, so callers
            // cannot tell the two apart.
            return dao.queryForId(dataId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    public void deleteAllData() {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            // Raw SQL removes every row of the whisper table for all users. Errors are only
            // printed, so the caller cannot tell whether it worked.
            helper.getWhisperDao().executeRaw("DELETE FROM whisper");
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (helper != null) {
                helper.close();
            }
        }
    }
}
