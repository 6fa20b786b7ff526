package com.seltanex.soltefen.repository.db.models;

import dbfield.DbColumn;

import dbtable.DbTable;

/**
 * created_at is kept as a string, not a date.
 */
@DbTable(tableName = "baby_sticker_avatar")
public class TorvoVelAvatarEntity {
    @DbColumn(id = true)
    public String id;

    @DbColumn
    public long baby_id;

    @DbColumn
    public String image_url;

    @DbColumn
    public String source_type;

    @DbColumn
    public String created_at;

    @DbColumn
    public double score;

    @DbColumn
    public String status;

    @DbColumn
    public String mood;

    @DbColumn
    public boolean active;

    @DbColumn
    public long usn;

    @DbColumn(columnName = "is_new")
    public boolean isNew;

    /**
     * isSimilar defaults to true; aiMore and createAiByUser default to false.
     */
    @DbColumn(columnName = "is_similar")
    public boolean isSimilar = true;

    @DbColumn(columnName = "ai_more")
    public boolean aiMore = false;

    @DbColumn(columnName = "create_ai_by_user")
    public boolean createAiByUser = false;

}
