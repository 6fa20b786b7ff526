package com.seltanex.soltefen.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "navigator")
public class Navigator extends Model {
    private static final String RESOURCE_PATH = "navigators";

    @DatabaseField(generatedId = true) public int navigator_id;

    @DatabaseField public int days;
    @DatabaseField public Long baby_id;
    @DatabaseField public int months;

    @DatabaseField
    public long ts = 0;

    /**
     * Unboxes the Long baby_id, so it needs a non-null baby_id, and it does not return the table
     * key navigator_id.
     */
    public long getId() {
        return baby_id;
    }
}
