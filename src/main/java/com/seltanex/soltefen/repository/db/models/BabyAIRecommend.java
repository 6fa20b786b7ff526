/*
 * Models a photo or video recommended for a baby, stored in baby_pic_recomm with its path, capture
 * time, distance score and uploaded flag. A static query fetches the pending items that are newer
 * than a given time.
 */
package com.seltanex.soltefen.repository.db.models;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.stmt.QueryBuilder;

import app.offlinecache.AiRecommendDb;
import com.seltanex.soltefen.helper.StringFormatUtils;

import java.util.List;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "baby_pic_recomm")
public class BabyAIRecommend {
    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public long babyId;

    @DatabaseField
    public String path;

    @DatabaseField
    public long taken;

    @DatabaseField
    public float distance;

    /**
     * tag, captionCache and isSelected carry no DatabaseField, so they live only in memory; a
     * loaded row starts with isSelected true.
     */
    public String tag;

    public String captionCache;

    public boolean isSelected = true;

    @DatabaseField
     public boolean uploaded;

    /**
     * Returns items for babyId taken strictly after maxDate that are not yet uploaded. Any error
     * is swallowed and null is returned, so callers must handle null as well as an empty list.
     */
    public static List<BabyAIRecommend> query(long babyId, long maxDate) {

        try {
            QueryBuilder<BabyAIRecommend, String> queryBuilder = AiRecommendDb.getInstance().getDao().queryBuilder();
            queryBuilder.where()
                    .eq("babyId", babyId + "")
                    .and()
                    .gt("taken", maxDate)
                    .and()
                    .eq("uploaded", false);
            // false sorts by taken in descending order, newest first.
            queryBuilder.orderBy("taken", false);
            return AiRecommendDb.getInstance().getDao().query(queryBuilder.prepare());
        } catch (Throwable e) {
        }
        return null;
    }

    public boolean isVideo() {
        return path.contains("/video/") || path.contains(".mp4");
    }

    public BabyAIRecommend(long babyId, String path, long taken, float distance) {
        String idSuffix = "";
        // The id joins babyId to a suffix. For baby 7, a content URI whose last segment is 42
        // gives 7_42, and a file path gives 7_ followed by the path's MD5.
        if (path.startsWith("content://")) {
            idSuffix = Uri.parse(path).getLastPathSegment();
        } else {
            idSuffix = StringFormatUtils.md5(path);
        }

        this.id = babyId + "_" + idSuffix;
        this.babyId = babyId;
        this.path = path;
        this.taken = taken;
        this.distance = distance;

    }

    public BabyAIRecommend() {

    }

    /** EventBus event: recommendation rows were added to the table, so the timeline's AI card reloads. */
    public static class InsertEvent {
    }
}
