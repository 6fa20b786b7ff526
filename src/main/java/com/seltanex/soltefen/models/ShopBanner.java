/*
 * Maps one row of the shop_banner table through ORMLite, keyed by the string id with baby_id as a
 * plain column; it holds display fields only and has no behavior.
 */
package com.seltanex.soltefen.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "shop_banner")
public class ShopBanner {

    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public long baby_id;

    @DatabaseField
    public String thumb_url;
    @DatabaseField
    public String description;
    @DatabaseField
    public String open_url;
    @DatabaseField
    public String title;

    @DatabaseField
    public boolean persistence;
    @DatabaseField
    public float ratio;

}
