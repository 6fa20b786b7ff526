/*
 * An ORMLite row for one picture file, keyed by its path. It records the file's modification and
 * taken times and whether it contains a face, and the string constants hold the column names used
 * in queries.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FacePictureFile")
public class FacePictureFile {

    public static final String PATH = "path";
    public static final String LAST_MODIFIED = "lastModified";
    public static final String DATE_TAKEN = "dateTaken";
    public static final String COUNT_OF_FACE = "hasFace";
    public static final String ID = "_id";

    @DatabaseField
    public int _id;
    /**
     * The path, not _id, is the primary key, so saving a row with the same path replaces the
     * earlier one.
     */
    @DatabaseField(id = true)
    public String path;
    @DatabaseField
    public long lastModified;
    @DatabaseField
    public long dateTaken;
    @DatabaseField
    public boolean hasFace;     //是否包含人脸
}
