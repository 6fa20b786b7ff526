/*
 * Holds server address lists, CDN hosts, a region and feature settings. Each getter walks its list
 * with a private cursor and falls back to a built-in default once the list is missing or used up.
 * init converts this object through toRepositoryUrls and pushes the settings into THNetworkHelper
 * and Global. saveTagConfig stores the two tag flags in app preferences.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class ServerUrls {
    // -- base url --
    public String[] api;
    public String[] token;
    public String[] web;
    public String[] stats;
    public String[] log;
    public String[] shop;
    public String push_service;
    // -- cdn --
    public CDNUrls cdns;
    // -- account region --
    public String account_region;
    public Date vip_start_time;
    public boolean shop_entry;

    public int bind_phone_dialog_notify_days;
    public String area;

    public List<String> topics;

    public boolean tag_switch;
    public boolean tag_share;

    /**
     * Failover cursors into api, token and log. Each one only grows, through its getNext method,
     * and nothing shown ever resets it.
     */
    private int mServerAPIUrlIndex = 0;
    private int mServerTokenUrlIndex = 0;
    private int mServerLogUrlIndex = 0;

    /**
     * Example: with two api entries, this returns api[0]. After one getNextServerAPIUrl call it
     * returns api[1]. After a second call the index equals the length, and DEFAULT_API_URL is
     * returned from then on.
     */
    public String getServerAPIUrl(){
        if(api == null || mServerAPIUrlIndex >= api.length){
            return THNetworkHelper.DEFAULT_API_URL;
        }else{
            return api[mServerAPIUrlIndex];
        }
    }

    public String getNextServerAPIUrl(){
        mServerAPIUrlIndex ++;
        return getServerAPIUrl();
    }

    public String getServerTokenUrl(){
        if(token == null || mServerTokenUrlIndex >= token.length){
            return THNetworkHelper.DEFAULT_TOKEN_URL;
        }else{
            return token[mServerTokenUrlIndex];
        }
    }

    public String getNextServerTokenUrl(){
        mServerTokenUrlIndex ++;
        return getServerTokenUrl();
    }

    /**
     * Uses the same cursor scheme as api, but the fallback here is a string resource.
     */
    public String getServerLogUrl(){
        if(log == null || mServerLogUrlIndex >= log.length){
            return StringHelper.getString4Res(R.string.url_log);
        }else{
            return log[mServerLogUrlIndex];
        }
    }

    public String getNextServerLogUrl(){
        mServerLogUrlIndex ++;
        return getServerLogUrl();
    }

    // -- stats --
    public String[] getServerStatsUrls(){
        // This list has no cursor: callers get the whole array, or a one-element array holding the
        // resource default when the list is null or empty.
        if(stats == null || stats.length <= 0){
            return new String[]{StringHelper.getString4Res(R.string.url_statistics)};
        }else{
            return stats;
        }
    }

    // -- area --
    public String getArea(){
        return area;
    }

    public void init(){
        String originalArea = SharedPreferenceProvider.getInstance().getAppSP().getString("UPDATE_AREA_HELLOarea", StringHelper.getString4Res(R.string.url_area));
        // Only apply these urls when the stored area is unchanged or none was sent
        if(originalArea.equals(area) || area == null)
            // THNetworkHelper keeps the repository form of the URL list (same JSON keys; cdns
            // becomes a map from service name to its entries).
            THNetworkHelper.setServerUrls(toRepositoryUrls());
        // This runs whether or not the urls were applied, because the if above governs only the
        // setServerUrls statement. The stamp is the current time in milliseconds.
        THNetworkHelper.setUpdateAreaWithHello(System.currentTimeMillis());

        if(vip_start_time != null)
            Global.setVipStartTime(vip_start_time);

        // Building a HashSet drops duplicate topics. A null list passes null through to Global.
        if(topics != null){
            HashSet<String> ts = new HashSet<>(topics);
            Global.setMiTopics(ts);
        }else{
            Global.setMiTopics(null);
        }
    }

    public void saveTagConfig(){
        SharedPreferenceProvider.getInstance().putAppSPBoolean("tag_switch", tag_switch);
        SharedPreferenceProvider.getInstance().putAppSPBoolean("tag_share", tag_share);
    }

    /**
     * The same lists in the form THNetworkHelper keeps: each CDN host string becomes an entry
     * whose url is that host.
     */
    public com.seltanex.soltefen.repository.server.model.ServerUrls toRepositoryUrls() {
        // Serializes this object with Gson, rewrites only the cdns subtree, and parses the result
        // into the repository class. Each cdns member whose value is an array has every element
        // wrapped as an object with a url field, so ["h1","h2"] becomes
        // [{"url":"h1"},{"url":"h2"}]. Members that are not arrays are dropped, and a null cdns is
        // left out of the tree entirely.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        com.google.gson.JsonObject tree = gson.toJsonTree(this).getAsJsonObject();
        com.google.gson.JsonElement cdnTree = tree.remove("cdns");
        if (cdnTree != null && cdnTree.isJsonObject()) {
            com.google.gson.JsonObject converted = new com.google.gson.JsonObject();
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : cdnTree.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                com.google.gson.JsonArray beans = new com.google.gson.JsonArray();
                for (com.google.gson.JsonElement host : e.getValue().getAsJsonArray()) {
                    com.google.gson.JsonObject bean = new com.google.gson.JsonObject();
                    bean.add("url", host);
                    beans.add(bean);
                }
                converted.add(e.getKey(), beans);
            }
            tree.add("cdns", converted);
        }
        return gson.fromJson(tree, com.seltanex.soltefen.repository.server.model.ServerUrls.class);
    }
}
