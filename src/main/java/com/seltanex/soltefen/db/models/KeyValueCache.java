/*
 * An ORMLite table of string key/value pairs, keyed by key, so storing an existing key replaces
 * its value.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SolteFenKeyValueFile")
public class KeyValueCache {
    public static final String KEY = "key";
    public static final String VALUE = "value";

    @DatabaseField(id = true)
    public String key;
    @DatabaseField
    public String value;

    /**
     * ORMLite uses this no-argument constructor to build the rows it reads.
     */
    public KeyValueCache(){}
    public KeyValueCache(String key, String value){
        this.key = key;
        this.value = value;
    }
}
