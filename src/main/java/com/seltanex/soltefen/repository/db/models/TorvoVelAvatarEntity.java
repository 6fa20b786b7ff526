/*
 * Holds one avatar record for a baby in baby_sticker_avatar, keyed by a string id. It stores the
 * image URL, source, creation time as text, score, status, mood, a usn number and several boolean
 * flags.
 */
package com.seltanex.soltefen.repository.db.models;

import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "baby_sticker_avatar")
public class TorvoVelAvatarEntity {
    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public long baby_id;

    @DatabaseField
    public String image_url;

    @DatabaseField
    public String source_type;

    @DatabaseField
    public String created_at;

    @DatabaseField
    public double score;

    @DatabaseField
    public String status;

    @DatabaseField
    public String mood;

    @DatabaseField
    public boolean active;

    @DatabaseField
    public long usn;

    /**
     * These flags use explicit snake_case column names. isNew, aiMore and createAiByUser start
     * false, and isSimilar starts true.
     */
    @DatabaseField(columnName = "is_new")
    public boolean isNew;

    @DatabaseField(columnName = "is_similar")
    public boolean isSimilar = true;

    @DatabaseField(columnName = "ai_more")
    public boolean aiMore = false;

    @DatabaseField(columnName = "create_ai_by_user")
    public boolean createAiByUser = false;

}
