/*
 * Stores a memory entry as one row of the ai_memory table through ORMLite, keyed by id. fromBean
 * flattens a GallaLinBean: the nested moment and tag lists arrive as JSON strings that the caller
 * prepares, the moment counts are split into two int columns, and updated_at is also kept as epoch
 * seconds.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ai_memory")
public class GallaLinEntity{
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public long baby_id;
    @DatabaseField
    public String memory_type;
    @DatabaseField
    public String memory_title;
    @DatabaseField
    public String memory_content;
    @DatabaseField
    public String memory_tags_json;
    @DatabaseField
    public String updated_at;
    @DatabaseField
    public int from_total_days;
    @DatabaseField
    public int to_total_days;
    @DatabaseField
    public int picture_count;
    @DatabaseField
    public int video_count;
    @DatabaseField
    public boolean active;
    @DatabaseField
    public String moments_json;

    /**
     * Epoch seconds parsed from updated_at, or 0 when that text is missing or unparsable, giving a
     * numeric form of the same value.
     */
    @DatabaseField
    public long updated_at_in_db;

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
        // Without a moments_count, both counts keep their default of 0.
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
