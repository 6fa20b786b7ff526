package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import b4.d;

import k4.a_2;

@a_2(tableName = "ai_memory")
public class GallaLinEntity{
    @d(id = true)
    public long id;
    @d
    public long baby_id;
    @d
    public String memory_type;
    @d
    public String memory_title;
    @d
    public String memory_content;
    @d
    public String memory_tags_json;
    @d
    public String updated_at;
    @d
    public int from_total_days;
    @d
    public int to_total_days;
    @d
    public int picture_count;
    @d
    public int video_count;
    @d
    public boolean active;
    @d
    public String moments_json;

    @d
    public long updated_at_in_db;

    /**
     * Flattens the bean into one row. Tags and moments are stored as the JSON strings passed in,
     * not built from data. Without moments_count both counts stay 0. updated_at_in_db is epoch
     * seconds, or 0 when updated_at cannot be parsed.
     */
    public static GallaLinEntity fromBean(GallaLinBean data, String momentIds, String memoryTagJson) {
        GallaLinEntity entity = new GallaLinEntity();
        entity.id = data.id;
        entity.baby_id = data.baby_id;
        entity.memory_type = data.memory_type;
        entity.memory_title = data.memory_title;
        entity.memory_content = data.memory_content;
        entity.memory_tags_json = memoryTagJson;
        entity.updated_at = data.updated_at;
        entity.from_total_days = data.from_total_days;
        entity.to_total_days = data.to_total_days;
        if(data.moments_count != null) {
            entity.picture_count = data.moments_count.picture;
            entity.video_count = data.moments_count.video;
        }
        entity.active = data.active;
        entity.moments_json = momentIds;
        entity.updated_at_in_db = data.getUpdatedAtTimestamp();
        return entity;
    }
}
