/*
 * Per-user settings read from JSON through Gson. Only pushService names a different JSON key,
 * "push_service"; the other fields carry no annotation.
 */
package com.seltanex.soltefen.server.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class UserConfig {
    public String area;
    @SerializedName("push_service")
    public String pushService;
    public String api;
    public String web;
    public String log;
    public String statistics;
    public String token;
    public String account_region;
    public boolean migrate_to_street;
    public boolean street_entry;
    public boolean shop_entry;
    public String shop;
    public int vip_upload_reminder;
    public List<String> topics;
    public Date vip_start_time;
}
