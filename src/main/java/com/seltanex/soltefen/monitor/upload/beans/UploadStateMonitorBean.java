/*
 * Describes one upload's state for the uploadStateMonitor table, keyed by file URL. The
 * constructor records the start time, the network kind and the file details, while state_code and
 * end_time are left at their defaults.
 */
package com.seltanex.soltefen.monitor.upload.beans;

import com.seltanex.soltefen.base.BaseObject;

import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.table.DatabaseTable;

import network.NetworkUtils;

@DatabaseTable(tableName = "uploadStateMonitor")
public class UploadStateMonitorBean extends BaseObject {
    public UploadStateMonitorBean(){}

    @DatabaseField(id = true, index = true)
    public String file_url;
    @DatabaseField
    public String file_mime_type;
    @DatabaseField
    public long file_size;
    @DatabaseField
    public String state_code;
    @DatabaseField
    public long start_time;
    @DatabaseField
    public long end_time;
    @DatabaseField
    public String endpoint;
    @DatabaseField
    public String network_type;
    /**
     * Defaults to true, and neither constructor changes it.
     */
    @DatabaseField
    public boolean one_step_upload = true;

    public UploadStateMonitorBean(String endpoint, String file_mime_type, long file_size, String file_url) {
        start_time = System.currentTimeMillis();
        // Network availability is not checked first, so any state without Wi-Fi, including no
        // network at all, is recorded as MOBILE.
        if (NetworkUtils.isWifiConnected())
            network_type = "WIFI";
        else
            network_type = "MOBILE";
        this.endpoint = endpoint;
        this.file_mime_type = file_mime_type;
        this.file_size = file_size;
        this.file_url = file_url;
    }
}
