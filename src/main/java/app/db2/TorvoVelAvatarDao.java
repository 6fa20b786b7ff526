/*
 * Caches TorvoVelAvatar server models as TorvoVelAvatarEntity rows, one per id, using the BaseDao
 * helper and Dao hooks but opening and closing the helper directly in each method instead of going
 * through execute. saveAvatars converts and merges incoming models, getAvatarsByBabyId and
 * getAvatarById convert rows back, and the two mark methods flip single flags with update
 * builders. resetSyncState clears per-baby preference keys along with the whole table. Errors are
 * printed, not thrown, and reads fall back to an empty list or null.
 */
package app.db2;

import app.babies.FamilyMemberCache;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import app.offlinecache.OfflineDataCacheHelper;
import prefs.PreferenceStore;
import collection.CollectionUtils2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.db.models.TorvoVelAvatarEntity;
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar;

import java.util.List;

public class TorvoVelAvatarDao extends BaseDao<TorvoVelAvatarEntity> {

    public abstract static class InstanceHolder {
        public static final TorvoVelAvatarDao INSTANCE = new TorvoVelAvatarDao();
    }

    public static TorvoVelAvatarDao getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public OfflineDataCacheHelper getHelper() {
        return OfflineDataCacheHelper.getInstance();
    }

    @Override
    public Dao getDao(OrmLiteSqliteOpenHelper c) {
        // Any OrmLiteSqliteOpenHelper that is not an OfflineDataCacheHelper fails here with ClassCastException.
        return getDao((OfflineDataCacheHelper) c);
    }

    public Dao getDao(OfflineDataCacheHelper helper) {
        return helper.getTorvoVelAvatarDao();
    }

    /**
     * A null or empty list returns before any helper is opened. Each avatar is matched by id to
     * its stored row so that local flags survive a refresh from the server.
     */
    public void saveAvatars(List<TorvoVelAvatar> avatars) {
        if (CollectionUtils2.isEmpty(avatars)) {
            return;
        }
        OfflineDataCacheHelper helper = null;
        try {
            helper = getHelper();
            Dao dao = getDao(helper);
            for (TorvoVelAvatar avatar : avatars) {
                if (avatar == null) {
                    continue;
                }

                TorvoVelAvatarEntity existing = (TorvoVelAvatarEntity) dao.queryForId(avatar.getId());
                TorvoVelAvatarEntity entity = new TorvoVelAvatarEntity();
                entity.id = avatar.getId();
                // A null or non-numeric baby id is stored as 0, which markNotNewByBabyId cannot
                // target since it ignores ids of 0 or below.
                entity.baby_id = parseLongOrZero(avatar.getBaby_id());
                entity.source_type = avatar.getSource_type();
                entity.mood = avatar.getMood();
                entity.score = avatar.getScore();
                entity.status = avatar.getStatus();
                entity.created_at = avatar.getCreated_at();
                entity.usn = avatar.getUsn();
                entity.image_url = avatar.getImage_url();
                entity.active = avatar.getActive();

                // 新记录标记为 new，已有记录保留本地的 new 状态
                entity.isNew = existing == null || existing.isNew;
                entity.isSimilar = avatar.is_similar();
                entity.aiMore = avatar.getAi_more();

                // 保护本地标记：如果本地已是 true 或服务器返回 true，保持 true
                entity.createAiByUser = avatar.getCreate_ai_by_user() || (existing != null && existing.createAiByUser);

                // Keyed on id: replaces the stored row or inserts a new one.
                dao.createOrUpdate(entity);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Removes the key "baby_sticker_avatar_since_" plus baby id for every member from
     * getShownMembers, then deletes all rows with an unfiltered delete builder. Members not in
     * that list keep their keys.
     */
    public void resetSyncState() {
        OfflineDataCacheHelper helper = null;
        try {
            helper = getHelper();
            for (IMember member : FamilyMemberCache.getInstance().getShownMembers()) {
                PreferenceStore.getInstance().remove("baby_sticker_avatar_since_" + member.getBabyId());
            }
            // 清空表中所有数据
            getDao(helper).deleteBuilder().delete();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Rows for the baby in descending usn order, converted to TorvoVelAvatar with baby_id turned
     * back into text; a failure gives an empty list rather than null.
     */
    public List<TorvoVelAvatar> getAvatarsByBabyId(long babyId) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = getHelper();
            List<TorvoVelAvatarEntity> entities = getDao(helper).queryBuilder().orderBy("usn", false).where().eq("baby_id", babyId).query();
            List<TorvoVelAvatar> result = new java.util.ArrayList<>();
            if (!CollectionUtils2.isEmpty(entities)) {
                for (TorvoVelAvatarEntity item : entities) {
                    result.add(new TorvoVelAvatar(
                            item.source_type,
                            item.mood,
                            item.score,
                            item.status,
                            item.created_at,
                            item.usn,
                            String.valueOf(item.baby_id),
                            item.id,
                            item.image_url,
                            item.active,
                            item.isNew,
                            item.isSimilar,
                            item.aiMore,
                            item.createAiByUser));
                }
            }
            return result;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return new java.util.ArrayList<>();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * A null or blank id returns null without touching the database; an unknown id or a failure
     * also gives null.
     */
    public com.seltanex.soltefen.repository.server.model.TorvoVelAvatar getAvatarById(String avatarId) {
        if (avatarId == null || avatarId.trim().isEmpty()) {
            return null;
        }
        OfflineDataCacheHelper helper = null;
        try {
            helper = getHelper();
            TorvoVelAvatarEntity item = (TorvoVelAvatarEntity) getDao(helper).queryForId(avatarId);
            if (item == null) {
                return null;
            }
            return new com.seltanex.soltefen.repository.server.model.TorvoVelAvatar(
                    item.source_type,
                    item.mood,
                    item.score,
                    item.status,
                    item.created_at,
                    item.usn,
                    String.valueOf(item.baby_id),
                    item.id,
                    item.image_url,
                    item.active,
                    item.isNew,
                    item.isSimilar,
                    item.aiMore,
                    item.createAiByUser);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Clears is_new on every row of the baby in one UPDATE; a babyId of 0 or below returns at
     * once.
     */
    public void markNotNewByBabyId(long babyId) {
        if (babyId <= 0) {
            return;
        }
        OfflineDataCacheHelper helper = null;
        try {
            helper = getHelper();
            UpdateBuilder updateBuilder = getDao(helper).updateBuilder();
            updateBuilder.updateColumnValue("is_new", false);
            updateBuilder.where().eq("baby_id", babyId);
            updateBuilder.update();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Sets create_ai_by_user on the row with this id; saveAvatars keeps that value true because it
     * ORs the stored flag with the server's.
     */
    public void markCreatedByUser(String id) {
        if (id == null || id.trim().isEmpty()) {
            return;
        }
        OfflineDataCacheHelper helper = null;
        try {
            helper = getHelper();
            UpdateBuilder updateBuilder = getDao(helper).updateBuilder();
            updateBuilder.updateColumnValue("create_ai_by_user", true);
            updateBuilder.where().eq("id", id);
            updateBuilder.update();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Examples: "42" gives 42, while null or "4x" gives 0; a value beyond the long range, such as
     * "99999999999999999999", also gives 0 because parseLong throws.
     */
    public final long parseLongOrZero(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (Throwable ignored) {
            return 0L;
        }
    }
}
