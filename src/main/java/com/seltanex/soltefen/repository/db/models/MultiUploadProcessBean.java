/*
 * Records one multipart upload in MultiUploadInfo, pairing a server file key with the original and
 * processed local files. It holds each file's size and the upload date, plus a flag that marks
 * completion.
 */
package com.seltanex.soltefen.repository.db.models;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import com.j256.ormlite.table.DatabaseTable;

import app.imageload.ImageUtils;
import app.storage.FileUtils;

@DatabaseTable(tableName = "MultiUploadInfo")
public class MultiUploadProcessBean {

    /**
     * The database generates the id, so several rows may share the same server key or paths.
     */
    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public String server_file_key;

    @DatabaseField
    public String local_file_path;

    @DatabaseField
    public String local_process_file_path;

    @DatabaseField
    public long local_file_size;

    @DatabaseField
    public long local_process_file_size;

    @DatabaseField
    @Deprecated
    public int task_id;

    @DatabaseField
    public Date upload_date;

    /**
     * Starts false, because neither constructor sets it.
     */
    @DatabaseField
    public boolean is_uploaded;

    public MultiUploadProcessBean() {
    }

    public MultiUploadProcessBean(String key, String path, String process_path) {
        this.server_file_key = key;
        this.local_file_path = path;
        this.local_process_file_path = process_path;

        // A path that FileUtils does not accept as a valid media file records size 0 instead of
        // being measured.
        if (FileUtils.isValidMediaFile(local_file_path)) {
            this.local_file_size = ImageUtils.Companion.fileSize(local_file_path);
        } else {
            this.local_file_size = 0;
        }

        if (FileUtils.isValidMediaFile(local_process_file_path)) {
            this.local_process_file_size = ImageUtils.Companion.fileSize(local_process_file_path);
        } else {
            this.local_process_file_size = 0;
        }
        // upload_date is the time the bean was created, not the time the upload finished.
        this.upload_date = new Date();
    }
}
