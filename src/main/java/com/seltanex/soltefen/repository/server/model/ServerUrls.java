/*
 * Server endpoint configuration with failover. Each getNext call advances a private index into the
 * api or token array, and once the index passes the end it returns a ServerConfig fallback. init
 * applies this configuration and pushes VIP, topic and domain settings into global state.
 */
package com.seltanex.soltefen.repository.server.model;

import androidx.annotation.NonNull;

import app.network.ServerConfig;
import prefs.PreferenceStore;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.raldevio.shop.utils.RaldeVio;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ServerUrls {
    /**
     * Both indexes only ever increase: nothing resets them, and no getNext call wraps around.
     */
    private int mServerAPIUrlIndex   = 0;
    private int mServerTokenUrlIndex = 0;

    public String getArea() {
        return area;
    }

    public String area;

    public HashMap<String, String> accelerate_domains;
    public String[] logins;
    public String[] api;
    public String[] stats;
    public String[] shop;
    public String[] tt;
    public String[] token;
    public String[] web;
    public String[] ai_caption;
    public HashMap<String, CDNBean[]> cdns;

    public String push_service;
    public String email_hint;
    public String one_step_sdk;
    public List<String> topics;
    public String account_region;
    public boolean tag_share;
    public boolean tag_switch;
    public boolean shop_entry;
    public String shop_stripe_public_key;
    public boolean timeline_book;
    public Date vip_start_time;
    public int bind_phone_dialog_notify_days;

    /**
     * Increments, then reads. With two api entries, the first call returns api[1] and the second
     * returns ServerConfig.apiFallback, because the index is then 2.
     */
    public String getNextServerAPIUrl() {
        mServerAPIUrlIndex++;
        return getServerAPIUrl();
    }

    public String getNextServerTokenUrl() {
        mServerTokenUrlIndex++;
        return getServerTokenUrl();
    }

    public String getServerAPIUrl() {
        String result;
        if( api == null || mServerAPIUrlIndex >= api.length ){
            result = ServerConfig.apiFallback;
        } else {
            result = api[mServerAPIUrlIndex];
        }
        return result;
    }

    /**
     * A null or empty stats array falls back to a one-element array holding the default analytics
     * URL resource, so callers always get at least one entry.
     */
    public String[] getServerStatsUrls() {
        String[] result;
        if( stats == null || stats.length <= 0 ){
            result = new String[]{ StringFormatUtils.getStringById(R.string.default_analytics_url) };
        } else {
            result = stats;
        }
        return result;
    }

    public String[] getServerTTUrls() {
        String[] result;
        if( tt == null || tt.length <= 0 ){
            result = new String[]{ StringFormatUtils.getStringById(R.string.default_tt_images_url) };
        } else {
            result = tt;
        }
        return result;
    }

    public String getServerTokenUrl() {
        String result;
        if( token == null || mServerTokenUrlIndex >= token.length ){
            result = ServerConfig.tokenFallback;
        } else {
            result = token[mServerTokenUrlIndex];
        }
        return result;
    }

    /**
     * The URLs are registered with ServerConfig only when area is null or equals the stored area,
     * whose default is the default-region resource string. The other settings are applied either
     * way: topics and accelerate_domains are copied into new collections or cleared to null, while
     * a null vip_start_time leaves the earlier value in place.
     */
    public void init() {
        String lastArea = PreferenceStore.getInstance().getPrefs().getString("UPDATE_AREA_HELLOarea", StringFormatUtils.getStringById(R.string.default_region_server));

        if (lastArea.equals(area) || area == null) {
            ServerConfig.setServerUrls(this);
        }
        if (vip_start_time != null) {
            Global.setVipStartTime(vip_start_time);
        }

        if (topics != null) {
            Global.setMiTopics(new HashSet<>(topics));
        } else {
            Global.setMiTopics(null);
        }

        if (accelerate_domains != null) {
            AppState.tagCache = new HashMap<>(accelerate_domains);
        } else {
            AppState.tagCache = null;
        }
    }

    /**
     * Passes the key as is, even when it is null.
     */
    public void saveShopPublicKey(){
        RaldeVio.INSTANCE.setStripeKey(shop_stripe_public_key);
    }

    public void saveTagConfig(){
        PreferenceStore.getInstance().putBoolean("tag_switch", tag_switch);
        PreferenceStore.getInstance().putBoolean("tag_share", tag_share);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the two flags, not the URL lists.
        return "ServerUrls{" +
                "shop_entry=" + shop_entry +
                ", timeline_book=" + timeline_book +
                '}';
    }
}
