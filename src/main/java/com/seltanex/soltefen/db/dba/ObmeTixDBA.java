/*
 * Reads and writes ObmeTix rows through the ORMLite DAO that OfflineDataCacheHelperOrm supplies,
 * using one shared instance. Every method gets the helper, does its work on the DAO, and closes
 * the helper in a finally block, so no connection state is kept between calls. Errors are printed
 * and swallowed: boolean methods return false, lookups return null, and deleteAllData gives no
 * sign. Deleting a capsule by id can also remove, through WhisperDBA, the whisper rows whose ids
 * are listed in its moments.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.ObmeTix;

import java.util.List;

public class ObmeTixDBA {
    private ObmeTixDBA() {
    }

    public static ObmeTixDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Holds the singleton. The JVM initialises this class, and so creates INSTANCE once, on the
     * first getInstance call.
     */
    private static final class HolderClass {
        private static final ObmeTixDBA INSTANCE = new ObmeTixDBA();
    }

    /**
     * Behaves exactly like addObmeTixNoNotify; nothing extra happens here.
     */
    public boolean addObmeTix(ObmeTix obmeTix){
        return addObmeTixNoNotify(obmeTix);
    }

    /**
     * createOrUpdate inserts the capsule, or overwrites the row that has the same id. The result
     * is true unless getting the helper or the DAO call throws.
     */
    public boolean addObmeTixNoNotify(ObmeTix obmeTix){
        OfflineDataCacheHelperOrm helper = null;
        boolean ret = true;

        try{
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> mDao = helper.getObmeTixDao();
            mDao.createOrUpdate(obmeTix);
        }catch (Exception e){
            e.printStackTrace();
            ret = false;
        }finally {
            if(helper != null){
                helper.close();
            }
        }

        return ret;
    }

    public boolean deleteObmeTix(String id){
        OfflineDataCacheHelperOrm helper = null;
        boolean ret = true;

        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> mDao = helper.getObmeTixDao();
            // The capsule is loaded before deletion because its in-memory moments list is the only
            // source of the whisper ids to remove. An unknown id deletes nothing and still returns
            // true.
            ObmeTix capsule = mDao.queryForId(id);
            if (capsule != null) {
                mDao.deleteById(id);
                // Whisper ids come from each moment's id field, read from the object loaded above
                // after its row is gone. A null list means there are no whispers to remove.
                List<RichMetaDataModel> models = capsule.getMoments();
                if(models != null) {
                    for (RichMetaDataModel model : models) {
                        WhisperDBA.getInstance().deleteWhisper(model.id);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            ret = false;
        }finally {
            if(helper != null){
                helper.close();
            }
        }

        return ret;
    }

    /**
     * Same as deleteObmeTix(id) when deleteMoments is true. When false, only the capsule row
     * is removed and its whispers stay.
     */
    public boolean deleteObmeTix(String id, boolean deleteMoments){
        OfflineDataCacheHelperOrm helper = null;
        boolean ret = true;

        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> mDao = helper.getObmeTixDao();
            ObmeTix capsule = mDao.queryForId(id);
            if (capsule != null) {
                mDao.deleteById(id);
                if (deleteMoments) {
                    List<RichMetaDataModel> models = capsule.getMoments();
                    if (models != null) {
                        for (RichMetaDataModel model : models) {
                            WhisperDBA.getInstance().deleteWhisper(model.id);
                        }
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            ret = false;
        }finally {
            if(helper != null){
                helper.close();
            }
        }

        return ret;
    }

    public void deleteAllData(){
        OfflineDataCacheHelperOrm helper = null;

        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> mDao = helper.getObmeTixDao();
            // Raw SQL clears every row of the time_capsule table in one statement. Unlike
            // deleteObmeTix, it leaves the whisper rows the capsules refer to untouched.
            mDao.executeRaw("Delete from time_capsule");

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(helper != null){
                helper.close();
            }
        }
    }

    /**
     * Returns the row with this primary key. The result is null both when no row exists and when
     * the lookup fails, so callers cannot tell the two apart.
     */
    public ObmeTix getObmeTixById(String id){
        OfflineDataCacheHelperOrm helper = null;
        ObmeTix ret = null;

        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> mDao = helper.getObmeTixDao();
            ret = mDao.queryForId(id);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(helper != null){
                helper.close();
            }
        }

        return ret;
    }

    /**
     * Lists one baby's capsules that are not local, are active and match the mail type, newest
     * first. It returns null on failure, not an empty list.
     */
    public List<ObmeTix> getMainPageListObmeTix(long babyId, String type) {
        OfflineDataCacheHelperOrm helper = null;
        List<ObmeTix> ret = null;

        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> mDao = helper.getObmeTixDao();
            // "other" also matches capsules without a mail type
            QueryBuilder<ObmeTix, String> queryBuilder = mDao.queryBuilder();
            Where<ObmeTix, String> where = queryBuilder.where();
            // where.and with more than two clauses joins all of them with AND. The nested or lets
            // a row whose mail_type is null count as a match.
            if ("other".equalsIgnoreCase(type)) {
                where.and(
                        where.eq("baby_id", babyId),
                        where.eq("isLocal", false),
                        where.eq("active", true),
						where.or(
                                where.eq("mail_type", type),
                                where.isNull("mail_type")));

            } else {
                where.and(
                        where.eq("baby_id", babyId),
                        where.eq("isLocal", false),
                        where.eq("active", true),
                        where.eq("mail_type", type)
                );
            }
            // false means descending, so the latest created_at comes first.
            queryBuilder.orderBy("created_at", false);

            PreparedQuery<ObmeTix> pQuery = queryBuilder.prepare();
            ret = mDao.query(pQuery);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return ret;
    }

    /**
     * Lists one baby's capsules stored with isLocal true for a mail type. Unlike the main page
     * query, there is no active filter and no ordering, so rows come back in whatever order the
     * database gives. It returns null on failure.
     */
    public List<ObmeTix> getTCDraftList(long babyId, String type) {
        OfflineDataCacheHelperOrm helper = null;
        List<ObmeTix> ret = null;

        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<ObmeTix, String> mDao = helper.getObmeTixDao();

            // "other" also matches drafts without a mail type
            QueryBuilder<ObmeTix, String> queryBuilder = mDao.queryBuilder();
            Where<ObmeTix, String> where = queryBuilder.where();
            if ("other".equalsIgnoreCase(type)) {
                where.and(
                        where.eq("baby_id", babyId),
                        where.eq("isLocal", true),
                        where.or(
                                where.eq("mail_type", type),
                                where.isNull("mail_type")));

            } else {
                where.and(
                        where.eq("baby_id", babyId),
                        where.eq("isLocal", true),
                        where.eq("mail_type", type)
                );
            }
            PreparedQuery<ObmeTix> pQuery = queryBuilder.prepare();
            ret = mDao.query(pQuery);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return ret;
    }

}
