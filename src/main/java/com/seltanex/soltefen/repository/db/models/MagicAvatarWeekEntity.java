/*
 * Stores one baby's week of moment ids for magic_avatar_weeks, along with its layout, its active
 * flag and the set of unread moment ids. Both id lists are kept as JSON arrays in text columns and
 * parsed with Gson on each access.
 */
package com.seltanex.soltefen.repository.db.models;

import com.j256.ormlite.field.DatabaseField;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 每周的Moment Ids集合
 */
@DatabaseTable(tableName = "magic_avatar_weeks")
public class MagicAvatarWeekEntity {

    /**
     * Built as babyId_week, so baby 12 in week 3 has id 12_3 and each baby-week pair gets one row.
     */
    @DatabaseField(id = true)
    public String id; // babyId_week

    @DatabaseField(index = true)
    public long babyId;

    @DatabaseField
    public Integer week;

    /**
     * Moment Ids json format
     */
    @DatabaseField
    public String moments;

    @DatabaseField
    public String layout;

    @DatabaseField(defaultValue = "true")
    public boolean active = true;

    /**
     * Defaults to an empty JSON array, both in memory and for rows saved without a value.
     */
    @DatabaseField(columnName = "unread_moment_ids", defaultValue = "[]")
    private String unreadMomentIdsJson = "[]";

    /**
     * A null or empty column gives an empty list. The returned list is fixed-size, so adding to it
     * throws.
     */
    public List<String> getMomentIds() {
        if (moments == null || moments.isEmpty()) {
            return Collections.emptyList();
        }
        String[] ids = new Gson().fromJson(moments, String[].class);
        return ids == null ? Collections.emptyList() : Arrays.asList(ids);
    }

    public Set<String> getUnreadMomentIds() {
        String[] ids = new Gson().fromJson(unreadMomentIdsJson, String[].class);
        // A null column parses to null and gives an empty set. The LinkedHashSet keeps the JSON
        // order and drops duplicate ids.
        return ids == null ? Collections.emptySet() : new LinkedHashSet<>(Arrays.asList(ids));
    }

    public void setUnreadMomentIds(Set<String> unreadIds) {
        // A null set is written as null JSON, which reads back as an empty set.
        this.unreadMomentIdsJson = new Gson().toJson(unreadIds);
    }

    public MagicAvatarWeekEntity() {
    }

    public MagicAvatarWeekEntity(long babyId, int week, String layout, List<String> momentIds) {
        this.id = babyId + "_" + week;
        this.babyId = babyId;
        this.week = week;
        this.layout = layout;
        // A null id list is stored as [] so getMomentIds never sees null JSON.
        this.moments = new Gson().toJson(momentIds == null ? Collections.emptyList() : momentIds);
    }
}
