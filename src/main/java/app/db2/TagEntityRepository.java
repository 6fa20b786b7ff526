/*
 * Singleton that queries tag rows from the offline cache database through an ORMLite DAO, opening
 * and closing the cache helper on each call.
 */
package app.db2;

import app.offlinecache.OfflineDataCacheHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

/**
 * <p>标签仓库</p>
 */
public class TagEntityRepository {

    /**
     * Matches rows on the tag's tag_id, the given baby and active set to true. Returns null, not
     * an empty list, when the query throws, so callers must check for null.
     */
    public List<TagEntity> findActiveByTag(long babyId, TagEntity tag) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getTagDetailDao();

            QueryBuilder<TagEntity, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("tag_id", tag.tag_id)
                    .and().eq("baby_id", babyId)
                    .and().eq("active", true);
            return dao.query(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }

        return null;
    }

    private static class InstanceHolder {
        private static final TagEntityRepository instance = new TagEntityRepository();

        private static TagEntityRepository getInstance() {
            return instance;
        }
    }

    private TagEntityRepository() { }

    public static TagEntityRepository getInstance() {
        return InstanceHolder.getInstance();
    }
}
