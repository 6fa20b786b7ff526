package com.seltanex.soltefen.models;

import db.DbColumn;
import orm.DbTable;

/**
 * A cached shop banner, one row per banner id, with ratio stored as a float.
 */
@DbTable(tableName = "shop_banner")
public class ShopBanner {

    @DbColumn(id = true)
    public String id;

    @DbColumn
    public long baby_id;

    @DbColumn
    public String thumb_url;
    @DbColumn
    public String description;
    @DbColumn
    public String open_url;
    @DbColumn
    public String title;

    @DbColumn
    public boolean persistence;
    @DbColumn
    public float ratio;

}
