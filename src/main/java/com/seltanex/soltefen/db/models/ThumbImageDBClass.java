/*
 * An ORMLite row mapping a source image path, its primary key, to a thumbnail path, with the
 * source's modification time stored beside it.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "localeThumb")
public class ThumbImageDBClass {
    public static final String PATH = "path";
    public static final String LAST_MODIFIED = "lastModified";
    public static final String THUMB_PATH = "thumbPath";

    @DatabaseField(id = true)
    public String path;
    @DatabaseField
    public long lastModified;
    @DatabaseField
    public String thumbPath;

    /**
     * ORMLite needs this no-argument constructor to instantiate rows.
     */
    public ThumbImageDBClass(){}
}
