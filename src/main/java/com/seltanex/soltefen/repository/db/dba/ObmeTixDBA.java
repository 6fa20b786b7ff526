/*
 * Singleton access to the ObmeTix records stored through ORMLite, which the raw SQL here names as
 * the time_capsule table. Each method gets a helper from OfflineDataCacheHelperOrm.getHelper(),
 * takes the ObmeTix DAO from it, runs one read or write, and closes the helper in finally. Records
 * fall into drafts (isLocal true) and synced records (isLocal false), and the list queries filter
 * these by baby, mail type, active flag or state. Errors are printed and come back as false, null
 * or nothing, never as exceptions. Deletes by id can also remove linked whispers through
 * WhisperDBA, and markTCRead writes the "opend" state that addObmeTix later keeps.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.util.List;

public class ObmeTixDBA {
    /**
     * The nested holder class is loaded only on the first call, so the single instance is built
     * lazily, and JVM class initialisation makes that creation thread-safe.
     */
    public static ObmeTixDBA getInstance() {
        return ObmeTixDBA.HolderClass.INSTANCE;
    }

    private ObmeTixDBA() {
    }

    /**
     * Inserts the record or replaces the stored row with the same id. Returns true on success and
     * false if getting the helper, the lookup or the write throws.
     */
    public boolean addObmeTix(ObmeTix data) {
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> dao = offlineDataCacheHelperOrm.getObmeTixDao();
            // The stored row is read before writing so a record the user has already opened stays
            // opened. For example, a stored state of "opend" and an incoming state of "new" saves
            // "opend". Any other stored state is replaced by data.state.
            ObmeTix oldData=dao.queryForId(data.id);
            if(oldData!=null && "opend".equals(oldData.state)){
                data.state=oldData.state;
            }
            dao.createOrUpdate(data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The null check covers the case where getHelper itself threw, so close is only called
            // on a helper that was actually obtained.
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return true;
    }

    /**
     * Returns true also when no row has this id, because nothing is deleted and nothing throws.
     * When the row exists, it is removed together with every whisper whose id is in its moments
     * list.
     */
    public boolean deleteObmeTix(String id) {
        ObmeTix tc;
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> dao = offlineDataCacheHelperOrm.getObmeTixDao();
            // The record is loaded before the delete because its moments list is needed afterwards
            // to find the whispers.
            tc = dao.queryForId(id);
            if(tc!=null){
                dao.deleteById(id);

                List<RichMetaDataModel> list = tc.getMoments();
                if(list!=null){
                    // If a whisper deletion throws, the remaining whispers are skipped and false
                    // is returned, even though the row itself is already gone.
                    for(RichMetaDataModel item:list)
                    WhisperDBA.getInstance().deleteWhisper(item.id);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return true;
    }
    /**
     * Same as deleteObmeTix(String) except the linked whispers are removed only when
     * deleteWhisper is true.
     */
    public boolean deleteObmeTix(String id, boolean deleteWhisper) {
        ObmeTix tc;
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> dao = offlineDataCacheHelperOrm.getObmeTixDao();
            tc = dao.queryForId(id);
            if(tc!=null){
                dao.deleteById(id);

                // With false, the row is deleted but its whispers stay in their own table.
                if(deleteWhisper) {
                    List<RichMetaDataModel> list = tc.getMoments();
                    if (list != null) {
                        for (RichMetaDataModel item : list)
                            WhisperDBA.getInstance().deleteWhisper(item.id);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return true;
    }

    /**
     * Clears every row in the table for all babies. Unlike deleteObmeTix, it does not remove any
     * whispers. Failures are only printed.
     */
    public void deleteAllData() {
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> dao = offlineDataCacheHelperOrm.getObmeTixDao();
            dao.executeRaw("Delete from time_capsule");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
    }

    /**
     * Returns null both when no row matches and when the query fails, so callers cannot tell these
     * two cases apart.
     */
    public ObmeTix getObmeTixById(String id) {
        ObmeTix tc;
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> dao = offlineDataCacheHelperOrm.getObmeTixDao();
            tc = dao.queryForId(id);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return tc;
    }

    /**
     * Returns the synced, active records of one baby for one mail type, newest first. Returns null
     * on error.
     */
    public List<ObmeTix> getMainPageListObmeTix(long baby_id, String mailType) {
        List<ObmeTix> data;
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> dao = offlineDataCacheHelperOrm.getObmeTixDao();
            QueryBuilder<ObmeTix,String> queryBuilder = dao.queryBuilder();
            Where<ObmeTix,String> ww = queryBuilder.where();
            // The match is case-insensitive, but eq compares with mailType exactly as passed. For
            // example, "Other" matches rows storing "Other" plus rows with a null mail_type.
            if ("other".equalsIgnoreCase(mailType)) {
                //查T(mail_type为null或等于other类型的)
                ww.and(ww.eq("baby_id",baby_id)
                        , ww.eq("isLocal",false)
                        , ww.eq("active",true)
                        ,ww.or(ww.eq("mail_type",mailType),ww.isNull("mail_type")));
            } else {
                ww.and(ww.eq("baby_id",baby_id)
                        , ww.eq("isLocal",false)
                        , ww.eq("active",true)
                        ,ww.eq("mail_type",mailType));
            }
            // false gives a descending order, so the latest created_at comes first.
            queryBuilder.orderBy("created_at", false);

            data = dao.query(queryBuilder.prepare());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return data;
    }

    /**
     * Same filter as the overload above, without any mail-type condition, so all mail types and
     * null mail types are returned.
     */
    public List<ObmeTix> getMainPageListObmeTix(long babyId) {
        List<ObmeTix> data;
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> dao = offlineDataCacheHelperOrm.getObmeTixDao();
            QueryBuilder<ObmeTix,String> queryBuilder = dao.queryBuilder();
            Where<ObmeTix,String> ww = queryBuilder.where();
            ww.and(ww.eq("baby_id",babyId)
                    , ww.eq("isLocal",false)
                    , ww.eq("active",true));
            queryBuilder.orderBy("created_at", false);
            data = dao.query(queryBuilder.prepare());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return data;
    }

    /**
     * Returns a baby's drafts for one mail type, with the same "other" and null handling as
     * getMainPageListObmeTix. There is no active filter and no orderBy, so the row order is
     * whatever the database returns.
     */
    public List<ObmeTix> getTCDraftList(long babyId, String mailType) {
        List<ObmeTix> data;
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> dao = offlineDataCacheHelperOrm.getObmeTixDao();
            QueryBuilder<ObmeTix, String> queryBuilder = dao.queryBuilder();
            Where<ObmeTix, String> ww = queryBuilder.where();
            if ("other".equalsIgnoreCase(mailType)) {
                //查T(mail_type为null或等于other类型的)
                ww.and(ww.eq("baby_id", babyId)
                        , ww.eq("isLocal",true)
                        ,ww.or(ww.eq("mail_type",mailType),ww.isNull("mail_type")));
            } else {
                ww.and(ww.eq("baby_id", babyId)
                        , ww.eq("isLocal",true)
                        , ww.eq("mail_type", mailType));
            }
            data = dao.query(queryBuilder.prepare());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return data;
    }

    /**
     * Returns the drafts of all babies, unordered, or null on error.
     */
    public List<ObmeTix> getAllTCDraft() {
        List<ObmeTix> data;
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> dao = offlineDataCacheHelperOrm.getObmeTixDao();
            QueryBuilder<ObmeTix, String> queryBuilder = dao.queryBuilder();
            Where<ObmeTix, String> ww = queryBuilder.where();
            ww.eq("isLocal",true);
            data = dao.query(queryBuilder.prepare());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return data;
    }

    /**
     * With a null babyId, this returns all drafts, the same as getAllTCDraft.
     */
    public List<ObmeTix> getTCDraftByBabyId(Long babyId) {
        List<ObmeTix> data;
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> dao = offlineDataCacheHelperOrm.getObmeTixDao();
            QueryBuilder<ObmeTix, String> queryBuilder = dao.queryBuilder();
            Where<ObmeTix, String> ww = queryBuilder.where();
            ww.eq("isLocal",true);
            if (babyId != null){
                // Passing ww as the first clause ANDs the isLocal condition already added with the
                // LIKE condition. The LIKE is a substring test for the member id that
                // MemberProvider maps from the baby, checked in the text of to_family_user_ids.
                ww.and(ww,ww.like("to_family_user_ids","%" + MemberProvider.getInstance().getMemberIdByBabyId(babyId.longValue()) + "%"));
            }
            data = dao.query(queryBuilder.prepare());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return data;
    }

    /**
     * Unread means a synced record whose state is "revealed" or "new". Records set to "opend" by
     * markTCRead drop out of this list.
     */
    public List<ObmeTix> getAllUnreadTC(Long babyId) {
        List<ObmeTix> unreadList;
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> dao = offlineDataCacheHelperOrm.getObmeTixDao();
            QueryBuilder<ObmeTix, String> queryBuilder = dao.queryBuilder();
            Where<ObmeTix, String> ws = queryBuilder.where();
            ws.and(ws.eq("isLocal", false)
                    , ws.or(ws.eq("state", "revealed")
                            , ws.eq("state", "new")));
            if (babyId != null) {
                // Same pattern as in getTCDraftByBabyId: the state clause is ANDed with the baby
                // filter only when a babyId is given. With a null babyId, every baby's unread
                // records are returned.
                ws.and(ws, ws.eq("baby_id", babyId));
            }
            unreadList = dao.query(queryBuilder.prepare());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
        return unreadList;
    }
    /**
     * Only the state column of one row changes, and the other stored fields are left as they are.
     */
    public void markTCRead(String tcid){
        OfflineDataCacheHelperOrm offlineDataCacheHelperOrm = null;
        try {
            offlineDataCacheHelperOrm = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> tcDao = offlineDataCacheHelperOrm.getObmeTixDao();
            // Writes the same "opend" spelling that addObmeTix checks. An unknown id updates
            // nothing, and errors are only printed.
            tcDao.executeRaw("UPDATE time_capsule SET state = ? WHERE id = ?","opend",tcid);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (offlineDataCacheHelperOrm != null)
                offlineDataCacheHelperOrm.close();
        }
    }
    /**
     * Holder for the lazily created singleton that getInstance returns.
     */
    private static final class HolderClass {
        private static final ObmeTixDBA INSTANCE = new ObmeTixDBA();
    }
}
