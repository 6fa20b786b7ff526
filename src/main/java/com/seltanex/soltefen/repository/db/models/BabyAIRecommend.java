package com.seltanex.soltefen.repository.db.models;

import android.net.Uri;

import dbfield.DbColumn;

import com.j256.ormlite.stmt.QueryBuilder;

import app.offlinecache.AiRecommendDb;
import com.seltanex.soltefen.helper.StringFormatUtils;

import java.util.List;

import dbtable.DbTable;

@DbTable(tableName = "baby_pic_recomm")
public class BabyAIRecommend {
    @DbColumn(id = true)
    public String id;

    @DbColumn
    public long babyId;

    @DbColumn
    public String path;

    @DbColumn
    public long taken;

    @DbColumn
    public float distance;

    /**
     * tag, captionCache and isSelected are not columns. Rows read back get their defaults, and
     * isSelected starts true.
     */
    public String tag;

    public String captionCache;

    public boolean isSelected = true;

    @DbColumn
     public boolean uploaded;

    /**
     * Rows come back newest taken first. On any failure the result is null, not an empty list,
     * because every error is swallowed.
     */
    public static List<BabyAIRecommend> query(long babyId, long maxDate) {

        try {
            QueryBuilder<BabyAIRecommend, String> queryBuilder = AiRecommendDb.getInstance().getDao().j0();
            queryBuilder.m()
                    .i("babyId", babyId + "")
                    .c()
                    .l("taken", maxDate)
                    .c()
                    .i("uploaded", false);
            queryBuilder.orderBy("taken", false);
            return AiRecommendDb.getInstance().getDao().d(queryBuilder.N());
        } catch (Throwable e) {
        }
        return null;
    }

    public boolean isVideo() {
        // This is decided from the path text only. A path holding neither marker counts as a
        // picture.
        return path.contains("/video/") || path.contains(".mp4");
    }

    public BabyAIRecommend(long babyId, String path, long taken, float distance) {
        String idSuffix = "";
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
}
