/*
 * A MultiUploadInfo row for one file within an upload task. It records the server key, the local
 * path and size, the creation time and a done flag, and ORMLite assigns the id when the row is
 * created.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.Date;

import velvenor.freedom.os.io.FileUtils;

@DatabaseTable(tableName = "MultiUploadInfo")
public class MultiUploadProcessBean {
    public MultiUploadProcessBean() {
    }

    /**
     * A missing file gives a size of 0. upload_date is set to now, and is_uploaded stays false
     * until it is set elsewhere.
     */
    public MultiUploadProcessBean(int task_id, String server_file_key, String local_file_path) {
        this.task_id = task_id;
        this.server_file_key = server_file_key;
        this.local_file_path = local_file_path;

        if(FileUtils.isFileExists(local_file_path))
            this.local_file_size = new File(local_file_path).length();
        else
            this.local_file_size = 0;
        this.upload_date = new Date();
    }

    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField
    public int task_id;
    @DatabaseField
    public boolean is_uploaded;
    @DatabaseField
    public String server_file_key;
    @DatabaseField
    public String local_file_path;
    @DatabaseField
    public long local_file_size;
    @DatabaseField
    public Date upload_date;
}
