/*
 * Represents one growth event, both as an ORMLite row in the growth_event table and as a Gson
 * model. init() prepares a freshly parsed event for storage. It converts taken_at_gmt from seconds
 * to milliseconds, copies totals out of counts, serializes covers and icon into covers_str and
 * icon_str, and builds comma-joined id strings. It then hands the moments to a MainAlbumBean on a
 * background thread. getIcon and getCover parse the serialized strings back, so a row loaded from
 * the database regains its icon and covers there. getSortImages groups the moments into per-day
 * SpecialTagEntity rows.
 */
package com.seltanex.soltefen.views.milestone.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.server.model.NEventsCountModel;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.soltefen.th_base.thread.ThreadHelper;

import app.offlinecache.OfflineDataCacheHelper;

import java.util.Date;
import java.util.List;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "growth_event")
public class GrowthEvent extends SortModel implements Comparable<GrowthEvent>{
    @DatabaseField (id = true)
    public String id;
    @DatabaseField
    public String caption;
    @DatabaseField
    public String content;
    @DatabaseField
    public String relation;
    @DatabaseField
    public Date updated_at;
    @DatabaseField
    public  Date created_at;
    @DatabaseField
    public long user_id;
    @DatabaseField
    public long baby_id;
    @DatabaseField
    public boolean like;
    @DatabaseField
    public int likes_count;
    @DatabaseField
    public boolean red_like;
    @DatabaseField
    public int red_likes_count;
    @DatabaseField
    public int comments_count;
    @DatabaseField
    public long taken_at_gmt;
    @DatabaseField
    public boolean active = true;
    @DatabaseField
    public String privacy;
    @DatabaseField
    public int pictures_count;
    @DatabaseField
    public int videos_count;

    /**
     * Re-parses icon_str on every call when it is non-empty, replacing any icon already held; with
     * an empty icon_str it returns the icon field as it is, which may be null.
     */
    public MilestoneTypeBean getIcon() {
        if (!TextUtils.isEmpty(icon_str)) {
            this.icon = new Gson().fromJson(this.icon_str,MilestoneTypeBean.class);
        }
        return icon;
    }

    /**
     * Not a table column; it is persisted only through icon_str, which init() fills from this
     * field.
     */
    public MilestoneTypeBean icon;
    public List<NMoment> moments;
    public List<NMoment> covers;
    /**
     * Same pattern as getIcon: a non-empty covers_str is parsed into a fresh list on each call and
     * stored in covers.
     */
    public List<NMoment> getCover() {
        if (!TextUtils.isEmpty(this.covers_str)) {
            this.covers = new Gson().fromJson(this.covers_str,new TypeToken<List<NMoment>>(){}.getType());
        }
        return covers;
    }

    /**
     * Ids of the non-null covers, each followed by a comma, for example "a,b," for covers a and b;
     * empty when there are no covers.
     */
    @DatabaseField
    public String covers_ids;
    /**
     * Built the same way from moments in init(); not a column, and handed to MainAlbumBean.
     */
    public String layoutDetailIds;
    @DatabaseField
    public String covers_str;
    @DatabaseField
    public String icon_str;
    /**
     * Totals from the server; init() copies them into the count columns, which are the ones kept
     * in the database.
     */
    public NEventsCountModel counts;

    @DatabaseField
    public int total_days;

    private MainAlbumBean mMainAlbumBean;

    /**
     * The event's moments grouped by day (taken_at_gmt), newest day first, one SpecialTagEntity
     * (with no tag) per day; null when there are no moments. The rows of TagDetailAdapter.
     */
    public List<SpecialTagEntity> getSortImages() {
        if (moments == null || moments.isEmpty()) {
            return null;
        }
        // Map keyed by day that keeps insertion order, so each day gets one entry however its
        // moments are interleaved; for moments on days A, B, A, the second A moment joins the
        // first A entry.
        java.util.LinkedHashMap<Long, SpecialTagEntity> days = new java.util.LinkedHashMap<>();
        for (NMoment bean : moments) {
            long date = com.seltanex.soltefen.helper.DateUtils2.getYearDayKey(bean.taken_at_gmt);
            SpecialTagEntity day = days.get(date);
            if (day == null) {
                List<NMoment> list = new java.util.ArrayList<>();
                list.add(bean);
                day = new SpecialTagEntity(null, baby_id, list);
                // Divides the first moment's time by 1000, so with millisecond moment times the
                // day entry holds seconds.
                day.taken_at_gmt = bean.taken_at_gmt / 1000;
                day.setCurrentDate(com.seltanex.soltefen.helper.DateUtils2.formatIsoDate(bean.taken_at_gmt));
                days.put(date, day);
            } else {
                // Later moments of a day go through addMoment, which also builds a three-moment
                // row whenever the day's count reaches a multiple of three.
                day.addMoment(bean);
            }
        }
        List<SpecialTagEntity> list = new java.util.ArrayList<>(days.values());
        // Orders days newest first by the time of each day's first moment, the one that created
        // the entry.
        java.util.Collections.sort(list, (lhs, rhs) -> Long.compare(rhs.moments.get(0).taken_at_gmt, lhs.moments.get(0).taken_at_gmt));
        return list;
    }

    public void init() {
        init(null);
    }

    /** Sort time in milliseconds: taken_at_gmt, read as seconds when it is below 10^10. */
    @Override
    public void setTimeKey() {
        // For example 1600000000 becomes 1600000000000, while 1600000000000 is kept as it is.
        timeKey = taken_at_gmt < 10000000000L ? taken_at_gmt * 1000 : taken_at_gmt;
    }

    /**
     * Orders events ascending by taken_at_gmt: an event at 100 sorts before one at 200, and equal
     * times compare as 0.
     */
    @Override
    public int compareTo(@NonNull GrowthEvent o) {
        if(taken_at_gmt > o.taken_at_gmt) {
            return 1;
        }else if(taken_at_gmt == o.taken_at_gmt) {
            return 0;
        } else {
            return -1;
        }
    }

    public void init(OfflineDataCacheHelper cacheHelper) {
        // Expects taken_at_gmt in seconds on entry and leaves it in milliseconds; each further
        // call scales it by 1000 again.
        taken_at_gmt = taken_at_gmt*1000;

        // Only when counts came with the payload; otherwise the count columns keep their current
        // values.
        if (null!=counts){
            pictures_count = counts.pictures;
            videos_count   = counts.videos;

            comments_count = counts.comments;
            likes_count    = counts.likes;
            red_likes_count = counts.red_likes;
        }

        // Serializes to the string columns that getCover and getIcon parse back.
        if(null != covers) {
            covers_str = new Gson().toJson(covers);
        }

        if(null!=icon){
            this.icon_str= new Gson().toJson(icon);
        }

        if(covers != null && covers.size() > 0) {
            StringBuilder temp = new StringBuilder();
            for(NMoment nm: covers) {
                // Null covers are skipped, so they leave no empty slot between commas.
                if (nm!=null){
                    temp.append(nm.id);
                    temp.append(",");
                }
            }
            covers_ids = temp.toString();
        } else {
            covers_ids = "";
        }

        if(moments != null && moments.size() > 0) {
            StringBuilder temp = new StringBuilder();
            for(NMoment nm: moments) {
                if (nm!=null){
                    temp.append(nm.id);
                    temp.append(",");
                }
            }
            layoutDetailIds = temp.toString();
        } else {
            layoutDetailIds = "";
        }

        // Created once per event and reused by later init() calls; it is keyed by this event's id,
        // so id should be set before the first call.
        if(mMainAlbumBean == null) {
            mMainAlbumBean = new MainAlbumBean(id);
        }
        // setData runs on a background thread, so init() returns before the album data is set.
        ThreadHelper.runOnBG(() -> {
            mMainAlbumBean.setData(moments, layoutDetailIds);
        });
    }
}
