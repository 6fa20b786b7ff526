/*
 * Singleton that saves, finds and deletes whisper entries, stored as rich metadata records, in the
 * offline cache database through an ORMLite DAO. Each method opens the cache helper and closes it
 * in finally; errors are printed and reported as false or null. Saving is limited to the signed-in
 * user's own entries and keeps an already stored local file path.
 */
package app.db2;

import android.text.TextUtils;
import android.util.Log;

import app.babies.UserSession;
import app.offlinecache.OfflineDataCacheHelper;
import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

public class WhisperDao {

    private static class InstanceHolder {
        private static final WhisperDao instance = new WhisperDao();

        private static WhisperDao getInstance() {
            return instance;
        }
    }

    private WhisperDao() {
    }

    public static WhisperDao getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns false without writing when the entry belongs to a user other than UserSession's. The
     * stored copy is read through findWhisper, which opens and closes its own helper; if that copy
     * has a local path and the new one has none, the path is carried over before createOrUpdate.
     */
    public boolean saveWhisper(RichMetaDataModel whisper) {
        if (UserSession.getUserId() != whisper.user_id)
            return false;

        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getRichMetaDataDao();

            NMoment moment = findWhisper(whisper.id);
            if (moment != null && !TextUtils.isEmpty(moment.local_res_path) && TextUtils.isEmpty(whisper.local_res_path)) {
                whisper.local_res_path = moment.local_res_path;
            }

            dao.createOrUpdate(whisper);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return false;
    }

    public void clearWhispers() {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            // Raw statement that empties the whole whisper table.
            helper.getRichMetaDataDao().executeRaw("DELETE FROM whisper");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
    }

    /**
     * Returns true whenever the delete call completes, even if no row had this id; the logged
     * count shows how many rows were removed.
     */
    public boolean deleteWhisper(String whisperId) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getRichMetaDataDao();
            int ret = dao.deleteById(whisperId);
            Log.d("WhisperDBA", "deleteWhisper: dataId=" + whisperId + ", delete=" + ret);
            return true;
        } catch (Exception e) {
            Log.e("WhisperDBA", "deleteWhisper: ", e);
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return false;
    }

    /**
     * Looks up by primary key; returns null when no row has this id or when the query throws.
     */
    public RichMetaDataModel findWhisper(String whisperId) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getRichMetaDataDao();
            return (RichMetaDataModel) dao.queryForId(whisperId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }
}
