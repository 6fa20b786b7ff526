/*
 * Tracks one file upload in n_uploadData, keyed by its local path. The constructor stamps the
 * start time, and the row also holds the size, bucket, upload type, retry count and end time.
 */
package com.seltanex.soltefen.monitor.upload.beans;

import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "n_uploadData")
public class THNMonitorUploadEvent {
    @DatabaseField
    public long file_size; //文件大小
    @DatabaseField
    public String bucket;
    @DatabaseField
    public int retryCount; //重试次数
    @DatabaseField
    public int uploadType; //上传类型
    /**
     * The two named values for uploadType: 0 is direct and 1 is resume.
     */
    public static final int UPLOAD_DIRECT_TYPE = 0;
    public static final int UPLOAD_RESUME_TYPE = 1;

    /**
     * Because local_path is the primary key, each local file has at most one row, and a second
     * event for the same path targets that row.
     */
    @DatabaseField(id = true, index = true)
    public String local_path;

    @DatabaseField
   public long startTime;
    @DatabaseField
    public long endTime;
    @DatabaseField
    @Deprecated
    public int hadUpload;

    public THNMonitorUploadEvent(){

    }
    public THNMonitorUploadEvent(String local_path, long file_size, String bucket, int uploadType){
        this.local_path = local_path;
        this.file_size = file_size;
        this.bucket = bucket;
        this.uploadType = uploadType;
        // endTime and retryCount keep their default of 0 here; only the start is stamped.
        startTime = System.currentTimeMillis();
    }
}
