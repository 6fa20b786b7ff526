package com.seltanex.soltefen.monitor.upload.beans;

import dbfield.DbColumn;

import dbtable.DbTable;

@DbTable(tableName = "uploadMonitor")
public class THMonitorUploadEvent {
    @DbColumn(id = true, index = true)
    public long time;
    @DbColumn
    public int file_count;

    public THMonitorUploadEvent(){

    }

    /**
     * The creation time is stamped here and is also the primary key.
     */
    public THMonitorUploadEvent(int file_count){
        time = System.currentTimeMillis();
        this.file_count = file_count;
    }
}
