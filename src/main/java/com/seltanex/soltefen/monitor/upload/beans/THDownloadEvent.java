/*
 * Holds one download measurement for the n_downloadData table: the host and first path segment of
 * the download URL, with the bucket, network type, file size and elapsed time.
 */
package com.seltanex.soltefen.monitor.upload.beans;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "n_downloadData")
public class THDownloadEvent {
    /**
     * generatedId lets the database assign the key, so rows never collide; type and groupBy are
     * not set by either constructor.
     */
    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public int type;

    @DatabaseField
    public String host;

    @DatabaseField
    public String node;

    @DatabaseField
    public String groupBy;

    @DatabaseField
    public String bucket;
    @DatabaseField
    public int networkType;
    @DatabaseField
    public float file_size; //文件大小
    @DatabaseField
    public long cost;       //消耗时间

    public THDownloadEvent(){

    }

    public THDownloadEvent(String url, String bucket, float fileSize, long costTime, int networkType){
        try {
            Uri uri = Uri.parse(url);
            host = uri.getHost();
            // For a path such as /abc/x.jpg, split gives "", "abc" and "x.jpg", so node becomes
            // abc. A null path or one with no segment throws, the catch only logs it, and host may
            // already be set while node stays null.
            node = uri.getPath().split("/")[1];
        }catch (Throwable e){
            e.printStackTrace();
        }
        this.bucket = bucket;
        this.networkType = networkType;
        this.file_size = fileSize;
        this.cost = costTime;
    }
}
