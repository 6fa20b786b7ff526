/*
 * An ORMLite row linking a local file path to a remote path within a moment, identified by
 * moment_id and client_id. It also stores the local file's modification time and its width and
 * height, in the table named "localeTmpImage".
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "localeTmpImage")
public class TmpLocalVideoLinkDBClass {

    public static final String LOCAL_PATH = "localPath";
    public static final String MOMENT_ID = "moment_id";
    public static final String CLIENT_ID = "client_id";
    public static final String REMOTE_PATH = "remotepath";
    public static final String LAST_MODIFIED = "lastModified";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    /**
     * The generated id is the only key, so the same localPath or moment may appear in several
     * rows.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String localPath;
    @DatabaseField
    public long moment_id;
    @DatabaseField
    public String client_id;
    @DatabaseField
    public String remotepath;
    @DatabaseField
    public long lastModified;
    @DatabaseField
    public int width;
    @DatabaseField
    public int height;

    /**
     * ORMLite needs this no-argument constructor to instantiate rows.
     */
    public TmpLocalVideoLinkDBClass(){}
}
