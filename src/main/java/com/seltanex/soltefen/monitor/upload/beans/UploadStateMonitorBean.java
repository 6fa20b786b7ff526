package com.seltanex.soltefen.monitor.upload.beans;

import com.seltanex.soltefen.base.BaseObject;

import dbfield.DbColumn;

import dbtable.DbTable;

import netstate.NetworkUtils;

/**
 * Keyed by file URL, so each file has one state row.
 */
@DbTable(tableName = "uploadStateMonitor")
public class UploadStateMonitorBean extends BaseObject {
    public UploadStateMonitorBean(){}

    @DbColumn(id = true, index = true)
    public String file_url;
    @DbColumn
    public String file_mime_type;
    @DbColumn
    public long file_size;
    @DbColumn
    public String state_code;
    @DbColumn
    public long start_time;
    @DbColumn
    public long end_time;
    @DbColumn
    public String endpoint;
    @DbColumn
    public String network_type;
    /**
     * Defaults to true for both constructors.
     */
    @DbColumn
    public boolean one_step_upload = true;

    public UploadStateMonitorBean(String endpoint, String file_mime_type, long file_size, String file_url) {
        start_time = System.currentTimeMillis();
        // Any state other than Wi-Fi is recorded as MOBILE, including no connection at all.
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
