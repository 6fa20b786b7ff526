/*
 * Notification and upload preferences kept as Gson JSON in the preference store. The static loader
 * parses that JSON back. Saving writes the JSON, stores the arcsoft_ai flag under its own key and
 * copies three flags into Global.
 */
package com.seltanex.soltefen.repository.server.model;


import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.google.gson.Gson;
import com.seltanex.soltefen.app.Global;

import prefs.PreferenceStore;

import java.util.List;

public class NotificationSettingModel {

    private boolean upload_wifi_only;
    public boolean recommend;
    public boolean print_store_update;//Time Hut 印刷店通知
    public boolean friend_request;
    public boolean push_baby_foot;
    public boolean push_buddy_update;
    public boolean push_moment_location;
    public boolean push_upload;
    /**
     * Upload notices by mail, for users without a phone number.
     */
    public boolean mail_upload;
    public boolean push_article;
    public boolean push_comment_like;
    public boolean push_buddy_request;
    public boolean push_yesteryear_moment;
    public boolean push_new_caption;
    public boolean ai_auto_yesteryear;
    public boolean arcsoft_ai;
    public List<AuthSNSPlatformModel> authentications;

    public static NotificationSettingModel getNotificationSettingModel() {
        Gson gson = new Gson();

        try {
            // Returns null when parsing throws, so callers must check for null.
            return gson.fromJson(PreferenceStore.getInstance().getString("notification_setting", ""), NotificationSettingModel.class);
        } catch (Exception e){}
        return null;
    }

    public void saveNotificationSettingModel() {
        // toString gives the Gson JSON of every field, including the private upload_wifi_only, so
        // the loader reads back exactly what is stored here.
        PreferenceStore.getInstance().putString("notification_setting", toString());

        PreferenceStore.getInstance().putBoolean("CAN_USE_ARCSOFT_AI", arcsoft_ai);

        // Only these three flags reach Global; the other switches live only in the stored JSON.
        Global.setUploadJustWifi(upload_wifi_only);
        Global.setNeverFriendRequest(friend_request);
        Global.setBabyRecommend(recommend);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
