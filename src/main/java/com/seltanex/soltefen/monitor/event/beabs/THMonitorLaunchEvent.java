package com.seltanex.soltefen.monitor.event.beabs;

import dbfield.DbColumn;

import dbtable.DbTable;

import netstate.NetworkUtils;

/**
 * The launch time is also the primary key, so two launches in the same millisecond share one key.
 */
@DbTable(tableName = "launchMonitor")
public class THMonitorLaunchEvent {
    @DbColumn(id = true, index = true)
    public long time;
    @DbColumn
    public String network_type;

    public THMonitorLaunchEvent(){
        time = System.currentTimeMillis();
        // network_type stays null when no network is available.
        if(NetworkUtils.isNetworkAvailable())
            network_type = NetworkUtils.isWifiConnected()?"WIFI":"MOBILE";
    }
}
