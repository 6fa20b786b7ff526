/*
 * ORMLite maps this class to the upload_time table, with id as primary key; the baby_id and time
 * column names are the ones UploadTimeDBA queries by.
 */
package com.seltanex.soltefen.repository.db.models;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "upload_time")
public class UploadTimeDTO implements Comparable<UploadTimeDTO> {
    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public long baby_id;
    @DatabaseField
    public String client_id;
    @DatabaseField
    public long time;

    public UploadTimeDTO() {
    }

    /**
     * id is left null here, so it must be set before the row can be stored by key.
     */
    public UploadTimeDTO(long baby_id, String client_id, long time) {
        this.baby_id = baby_id;
        this.client_id = client_id;
        this.time = time;
    }

    @Override
    public int compareTo(@NonNull UploadTimeDTO o) {
        // Orders by time alone, ascending: times 5 and 9 compare negative, equal times give 0.
        return Long.compare(time, o.time);
    }
}
