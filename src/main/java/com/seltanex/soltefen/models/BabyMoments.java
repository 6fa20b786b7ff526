/*
 * Stores per-baby moment counts and an unread marker in the baby_moments table, with the JSON key
 * id mapped to baby_id.
 */
package com.seltanex.soltefen.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "baby_moments")
public class BabyMoments extends Model {

    @DatabaseField
    private int num;

    @DatabaseField(id = true)
    @SerializedName("id")
    public long baby_id;

    /**
     * Not stored; init() turns it into the stored unread column, 1 for true and 0 for false.
     */
    public boolean has_unread;

    @DatabaseField
    private int unread;

    public long getId(){
        return baby_id;
    }

    public int getNum() {
        return num;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread() {
        unread = 0;
    }

    public void init(){
        unread = has_unread ? 1 : 0;
    }
}
