/*
 * Caches tag detail records from the server in the local ORMLite tag table and queries them per
 * baby. Each method gets an OfflineDataCacheHelperOrm, uses its tag DAO, and closes the helper in
 * finally. Exceptions are caught and printed rather than propagated. Saving a server batch also
 * keeps GlobalData.gHeightTag and gWeightTag pointing at the latest height and weight tags, and
 * fills in a tag's tag_field_info from those globals when it is missing. Rows are addressed by
 * getKeyInDB for inserts and deletes, while updateData finds its row through
 * generateKeyWithBabyIdForDB.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton reached only through getInstance, because the constructor is private.
 */
public class ImageTagDaoOfflineDBA{

    private static final class HolderClass {
        private static final ImageTagDaoOfflineDBA INSTANCE = new ImageTagDaoOfflineDBA();
    }
    public static ImageTagDaoOfflineDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Stores active entities, deletes inactive ones by getKeyInDB, and returns the stored entities
     * in input order. The height/weight handling runs for every non-null entity, active or not,
     * before that split. An exception ends the loop, and the method returns the list built so far.
     */
    public List<TagDetailEntity> filterAndSave(List<TagDetailEntity> tagDetailEntities) {
        List<TagDetailEntity> toReturn = new ArrayList<>();
        if(tagDetailEntities == null || tagDetailEntities.size() <= 0)
            return toReturn;

        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<TagDetailEntity, String> dao = helper.getTagDao();
            for (TagDetailEntity entity: tagDetailEntities) {
                if (entity == null) {
                    continue;
                }

                // Height and weight tags get their field info filled in and are kept globally
                boolean isHeight = TagUtil.isHeightTag(entity.tag_id, entity.getTag().tag_name);
                boolean isWeight = TagUtil.isWeightTag(entity.tag_id, entity.getTag().tag_name);
                if(isHeight || isWeight){
                    // Field info is filled only when the nested tag lacks it. The entity's own
                    // tag_field_info is tried first, then the global entry of the matching kind,
                    // with height checked before weight.
                    if(entity.getTag().tag_field_info == null){
                        if(entity.tag_field_info != null)
                            entity.getTag().tag_field_info = entity.tag_field_info;
                        else if(isHeight && GlobalData.gHeightTag != null)
                            entity.getTag().tag_field_info = GlobalData.gHeightTag.getTag().tag_field_info;
                        else if(isWeight && GlobalData.gWeightTag != null)
                            entity.getTag().tag_field_info = GlobalData.gWeightTag.getTag().tag_field_info;
                        // tag_str is rebuilt as the JSON of the nested tag only when field info
                        // was found, so the stored string then includes it.
                        if(entity.getTag().tag_field_info != null)
                            entity.tag_str = Global.getGson().toJson(entity.getTag());
                    }

                    // The global is replaced even when the entity is inactive and will be deleted
                    // below. A tag that tests as both kinds is kept as the height tag.
                    if (isHeight){
                        GlobalData.gHeightTag = entity;
                    }else{
                        GlobalData.gWeightTag = entity;
                    }
                }

                // createOrUpdate inserts a new row or replaces an existing one with the same
                // primary key.
                if ( entity.active) {
                    dao.createOrUpdate(entity);
                    toReturn.add(entity);
                }
                else {
                    dao.deleteById(entity.getKeyInDB());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }

        return toReturn;
    }

    /**
     * Returns active tags for the baby that also meet at least one of these conditions: a picture
     * or video is attached, the tag has one of the listed tag ids, or tag_record_updated_at is -1
     * or below. Results run newest moment_taken_at_gmt first, and the method returns null on
     * failure.
     */
    public List<TagDetailEntity> getAllDataByBabyId(long babyId){
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<TagDetailEntity, String> dao = helper.getTagDao();

            QueryBuilder<TagDetailEntity, String> qb = dao.queryBuilder();
            // The where calls inside the arguments each add a clause, and the enclosing and/or
            // calls combine them. The result is (baby AND active) AND (any one of the seven
            // conditions).
            Where<TagDetailEntity, String> where = qb.where();
            where.and(
                    where.and(
                            where.eq("baby_id", babyId),
                            where.eq("active", true)
                    ),
                    where.or(
                            where.ge("picture_count", 1),
                            where.ge("video_count", 1),
                            where.eq("tag_id", "259"),
                            where.eq("tag_id", "260"),
                            where.eq("tag_id", "1"),
                            where.eq("tag_id", "2"),
                            where.le("tag_record_updated_at", -1)
                    )
            );
            qb.orderBy("moment_taken_at_gmt", false);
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
     * Active tags ordered by most recent record update, optionally limited to one baby.
     */
    public List<TagDetailEntity> getRecentlyTags(long babyId, long limit) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<TagDetailEntity, String> dao = helper.getTagDao();
            QueryBuilder<TagDetailEntity, String> qb = dao.queryBuilder();
            Where<TagDetailEntity, String> where = qb.where();
            where.eq("active", true);
            // A babyId of -1 skips the baby filter and covers all babies. Any other value is ANDed
            // with the active clause already on this Where.
            if (babyId != -1) {
                where.and(where, where.eq("baby_id", babyId));
            }
            // Sorts descending by tag_record_updated_at and caps the count; for example, a limit
            // of 5 returns the five most recently updated tags.
            qb.orderBy("tag_record_updated_at", false).limit(limit);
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
     * Rewrites only the tag_str column with the JSON of tagEntity, on the row whose tag_record_id
     * equals the key built from babyId. Other columns stay unchanged, and no row is created when
     * none matches.
     */
    public void updateData(long babyId, TagEntity tagEntity) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<TagDetailEntity, String> dao = helper.getTagDao();

            dao.executeRaw("update tag_detail set tag_str=? where tag_record_id=? ",
                    Global.getGson().toJson(tagEntity),
                    tagEntity.generateKeyWithBabyIdForDB(babyId));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }


    /**
     * Matches on tag_id and baby, active rows only, so several rows can come back. Returns null on
     * failure.
     */
    public List<TagDetailEntity> findDataById(long babyId, TagEntity tagEntity){
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<TagDetailEntity, String> dao = helper.getTagDao();

            QueryBuilder<TagDetailEntity, String> qb = dao.queryBuilder();
            qb.where().eq("tag_id", tagEntity.tag_id)
                    .and().eq("baby_id", babyId)
                    .and().eq("active",true);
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
     * Inserts or replaces by primary key. Returns false only when the DAO throws.
     */
    public boolean addData(TagDetailEntity tagDetailEntity) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<TagDetailEntity, String> dao = helper.getTagDao();
            dao.createOrUpdate(tagDetailEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return true;
    }

    /**
     * Deletes by the entity's getKeyInDB, the same key filterAndSave uses for inactive entities.
     */
    public boolean deleteDate(TagDetailEntity item) {
        return deleteDate(item.getKeyInDB());
    }
    /**
     * Returns true even when no row had that key, because the count from deleteById is not
     * checked.
     */
    public boolean deleteDate(String keyInMemory) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<TagDetailEntity, String> dao = helper.getTagDao();
            dao.deleteById(keyInMemory);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return true;
    }

    /**
     * Empties the whole tag_detail table for every baby.
     */
    public void deleteAllData() {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<TagDetailEntity, String> dao = helper.getTagDao();
            dao.executeRawNoArgs("DELETE FROM tag_detail;");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    private ImageTagDaoOfflineDBA() {
    }
}
