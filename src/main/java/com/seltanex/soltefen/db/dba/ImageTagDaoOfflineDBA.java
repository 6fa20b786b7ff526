/*
 * Caches tag detail entities in the local offline database. freshDBFromServer upserts a server
 * list one entity at a time through addData, getAllDataByBabyId reads entities back, and
 * deleteDate removes one by tag_id. Each database method gets the ORM helper itself and closes it
 * in its finally block, so the calls share no open helper and need no set order. Failures are
 * printed and swallowed rather than thrown.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import java.util.List;

public class ImageTagDaoOfflineDBA {
    private ImageTagDaoOfflineDBA(){

    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily on the first getInstance call, and class
     * initialisation guarantees it is created once, even across threads.
     */
    private static final class HolderClass {
        private static final ImageTagDaoOfflineDBA INSTANCE = new ImageTagDaoOfflineDBA();
    }
    public static ImageTagDaoOfflineDBA getInstance() {
        return ImageTagDaoOfflineDBA.HolderClass.INSTANCE;
    }

    /**
     * 将服务器数据存入本地
     * @param data 服务器数据
     */
    public  void freshDBFromServer(List<TagDetailEntity> data)
    {
        // Null or empty input does nothing, and null entries are skipped. A failed write for one
        // entity only makes addData return false, which is ignored here, so the remaining entities
        // are still saved.
        if(data==null || data.size()<=0)
            return;
        for(TagDetailEntity entity:data){
            if(entity!= null){
                addData(entity);
            }
        }
    }

    public List<TagDetailEntity> getAllDataByBabyId(long babyId) {

        OfflineDataCacheHelperOrm dataHelper = null;
        try {
            dataHelper = OfflineDataCacheHelperOrm.getHelper();
            Dao<TagDetailEntity, String> tagDaoOfflineIds = dataHelper.getTagDao();
            QueryBuilder<TagDetailEntity, String> queryBuilder = tagDaoOfflineIds
                    .queryBuilder();
            Where<TagDetailEntity, String> where = queryBuilder.where();
            where.eq("baby_id", babyId).and().eq("active",true);
            queryBuilder.orderBy("moment_taken_at_gmt", false);
            PreparedQuery<TagDetailEntity> preparedQuery = queryBuilder
                    .prepare();
            List<TagDetailEntity> datas = tagDaoOfflineIds.query(preparedQuery);
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataHelper != null) {
                dataHelper.close();
            }
        }
        // Null, not an empty list, tells the caller that the query threw.
        return null;
    }

    public boolean addData(TagDetailEntity data)
    {
        OfflineDataCacheHelperOrm dataHelper = null;
        try {
            dataHelper = OfflineDataCacheHelperOrm.getHelper();
            Dao<TagDetailEntity, String> tagDao = dataHelper.getTagDao();
            // createOrUpdate upserts by the entity id, so refreshing with the same server data
            // overwrites rows instead of duplicating them.
            tagDao.createOrUpdate(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataHelper != null) {
                dataHelper.close();
            }
        }
        return false;
    }

    public void deleteDate(TagDetailEntity data) {
        OfflineDataCacheHelperOrm dataHelper = null;
        try {
            dataHelper = OfflineDataCacheHelperOrm.getHelper();
            // Rows are deleted by tag_id only. A null argument throws inside the try and is just
            // printed.
            dataHelper.getTagDao().deleteById(data.tag_id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataHelper != null) {
                dataHelper.close();
            }
        }

    }
}
