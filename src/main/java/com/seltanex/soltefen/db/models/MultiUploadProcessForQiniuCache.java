/*
 * ORMLite-mapped key/value row kept in the MultiUploadProcessForQiniuCacheFile table, with a
 * database-generated id; the class is marked deprecated.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MultiUploadProcessForQiniuCacheFile")
@Deprecated
public class MultiUploadProcessForQiniuCache {
    @DatabaseField(generatedId = true)
    public long _id;
    @DatabaseField
    public String key;
    @DatabaseField
    public String value;

    /**
     * ORMLite needs this no-argument constructor to build rows it reads.
     */
    public MultiUploadProcessForQiniuCache(){}

    public MultiUploadProcessForQiniuCache(String key, String value){
        this.key = key;
        this.value = value;
    }
}
