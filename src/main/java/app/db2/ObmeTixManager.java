/*
 * Stores, queries and deletes ObmeTix rows in the offline cache through the Dao of the
 * OfflineDataCacheHelper singleton. Each method gets the helper, does its work and closes it in
 * finally; exceptions are printed and reported as false, null or nothing. Saving keeps an "opend"
 * state already stored for the same id, and markOpened is the raw update that sets that state.
 * Deleting can also remove each moment of the ObmeTix through WhisperDao.
 */
package app.db2;

import app.babies.FamilyMemberCache;
import app.offlinecache.OfflineDataCacheHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.util.List;

public class ObmeTixManager {

    public abstract static class InstanceHolder {
        public static final ObmeTixManager INSTANCE = new ObmeTixManager();
    }

    public static ObmeTixManager getInstance() {
        return ObmeTixManager.InstanceHolder.INSTANCE;
    }


    /**
     * The stored row is read first so its "opend" state is copied onto the incoming object before
     * createOrUpdate; a save carrying an older state cannot undo an open. The caller's object is
     * changed by this.
     */
    public boolean saveCapsule(ObmeTix capsule) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getObmeTixDao();
            ObmeTix tc = (ObmeTix) dao.queryForId(capsule.id);
            if (tc != null) {
                if ("opend".equals(tc.state)) {
                    capsule.state = tc.state;
                }
            }
            dao.createOrUpdate(capsule);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return false;
    }

    public void clearCapsules() {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            helper.getObmeTixDao().executeRaw("Delete from time_capsule");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Same as deleteCapsuleWithMoments with deleteMoments set to true.
     */
    public boolean deleteCapsule(String id) {
        return deleteCapsuleWithMoments(id, true);
    }

    /**
     * Returns true even when no row has this id, because only an exception leads to false. The
     * moment list comes from the row loaded before deleteById, so it is still at hand after the
     * row is gone; each moment id is passed to WhisperDao.deleteWhisper.
     */
    public boolean deleteCapsuleWithMoments(String id, boolean deleteMoments) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getObmeTixDao();
            ObmeTix tc = (ObmeTix) dao.queryForId(id);
            if (tc != null) {
                dao.deleteById(id);
                if (deleteMoments) {
                    List<RichMetaDataModel> moments = tc.getMoments();
                    if (moments != null) {
                        for (Object obj : moments) {
                            NMoment moment = (NMoment) obj;
                            WhisperDao.getInstance().deleteWhisper(moment.id);
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return false;
    }

    /**
     * Rows with isLocal true; null when the query fails.
     */
    public List<ObmeTix> getLocalCapsules() {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getObmeTixDao();
            QueryBuilder qb = dao.queryBuilder();
            qb.where().eq("isLocal", true);
            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * With a null babyId this matches getLocalCapsules; otherwise the member id that
     * FamilyMemberCache gives for the baby is matched as a substring of to_family_user_ids through
     * a LIKE "%id%" pattern.
     */
    public List<ObmeTix> getLocalCapsulesForUser(Long babyId) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getObmeTixDao();
            QueryBuilder qb = dao.queryBuilder();
            Where where = qb.where();
            where.eq("isLocal", true);
            if (babyId != null) {
                where.and(where, where.like("to_family_user_ids", "%" + FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId) + "%"));
            }
            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    public ObmeTix getCapsuleById(String id) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            return (ObmeTix) helper.getObmeTixDao().queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Bound parameters set state to "opend" for the given id; an unknown id updates no rows and
     * raises nothing.
     */
    public void markOpened(String id) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            helper.getObmeTixDao().executeRaw("UPDATE time_capsule SET state = ? WHERE id = ?", "opend", id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }
}
