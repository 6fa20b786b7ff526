/*
 * Records one app launch as a row in the launchMonitor table, stamped with the current time and,
 * when a network is up, whether it is Wi-Fi or mobile.
 */
package com.seltanex.soltefen.monitor.event.beabs;

import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.table.DatabaseTable;

import network.NetworkUtils;

@DatabaseTable(tableName = "launchMonitor")
public class THMonitorLaunchEvent {
    @DatabaseField(id = true, index = true)
    public long time;
    @DatabaseField
    public String network_type;

    public THMonitorLaunchEvent(){
        time = System.currentTimeMillis();
        // With no network available, network_type stays null.
        if(NetworkUtils.isNetworkAvailable())
            network_type = NetworkUtils.isWifiConnected()?"WIFI":"MOBILE";
    }
}
