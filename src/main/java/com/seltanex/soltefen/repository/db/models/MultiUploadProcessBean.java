package com.seltanex.soltefen.repository.db.models;

import dbfield.DbColumn;

import java.util.Date;

import dbtable.DbTable;

import app.imageload.ImageUtils;
import app.storage.FileUtils;

@DbTable(tableName = "MultiUploadInfo")
public class MultiUploadProcessBean {

    @DbColumn(generatedId = true)
    public long id;

    @DbColumn
    public String server_file_key;

    @DbColumn
    public String local_file_path;

    @DbColumn
    public String local_process_file_path;

    @DbColumn
    public long local_file_size;

    @DbColumn
    public long local_process_file_size;

    @DbColumn
    @Deprecated
    public int task_id;

    @DbColumn
    public Date upload_date;

    @DbColumn
    public boolean is_uploaded;

    public MultiUploadProcessBean() {
    }

    /**
     * Sizes are read only for valid media files; an invalid or missing file records 0. upload_date
     * is set to the construction time.
     */
    public MultiUploadProcessBean(String key, String path, String process_path) {
        this.server_file_key = key;
        this.local_file_path = path;
        this.local_process_file_path = process_path;

        if (FileUtils.isValidMediaFile(local_file_path)) {
            this.local_file_size = ImageUtils.Companion.getFileSize(local_file_path);
        } else {
            this.local_file_size = 0;
        }

        if (FileUtils.isValidMediaFile(local_process_file_path)) {
            this.local_process_file_size = ImageUtils.Companion.getFileSize(local_process_file_path);
        } else {
            this.local_process_file_size = 0;
        }
        this.upload_date = new Date();
    }
}
