/*
 * Stores one upload-count sample in uploadMonitor, keyed by its creation time in milliseconds; the
 * no-argument constructor leaves time at 0 for ORMLite to fill on load.
 */
package com.seltanex.soltefen.monitor.upload.beans;

import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "uploadMonitor")
public class THMonitorUploadEvent {
    @DatabaseField(id = true, index = true)
    public long time;
    @DatabaseField
    public int file_count;

    public THMonitorUploadEvent(){

    }

    public THMonitorUploadEvent(int file_count){
        time = System.currentTimeMillis();
        this.file_count = file_count;
    }
}
