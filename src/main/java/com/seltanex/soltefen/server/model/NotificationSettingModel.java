/*
 * Holds the user's notification and upload switches and persists them as one JSON string under the
 * notification_setting key of the user preferences. getNotificationSettingModel reads that string
 * back. saveNotificationSettingModel writes it and also copies four of the flags into Global.
 */
package com.seltanex.soltefen.server.model;

import com.google.gson.Gson;
import com.seltanex.soltefen.Global;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.List;

public class NotificationSettingModel {
    public boolean push_new_caption;
    public boolean mail_upload;
    public boolean push_comment_like;
    public boolean push_upload;
    public boolean recommend;
    public boolean push_article;
    public boolean friend_request;
    public boolean push_buddy_update;
    public boolean push_yesteryear_moment;
    public boolean push_buddy_request;
    /**
     * Private, yet still written and read by Gson, which serializes fields regardless of
     * visibility. Outside code reaches it only through saveNotificationSettingModel.
     */
    private boolean upload_wifi_only;
    private boolean upload_raw;

    public List<AuthSNSPlatformModel> authentications;

    public static NotificationSettingModel getNotificationSettingModel() {
        Gson gson = new Gson();
        NotificationSettingModel notifyModel = null;
        try {
            // If parsing throws, the exception is swallowed and null is returned, so callers must
            // handle a null result.
            notifyModel = gson.fromJson(SharedPreferenceProvider.getInstance().getUserSP().getString("notification_setting",""), NotificationSettingModel.class);
        } catch (Exception ex) {
        }
        return notifyModel;
    }

    public void saveNotificationSettingModel() {
        SharedPreferenceProvider.getInstance().putUserSPString("notification_setting", toString());
        Global.setUploadOriginal(this.upload_raw);
        Global.setUploadWifi(this.upload_wifi_only);
        Global.setFriendRequest(this.friend_request);
        Global.setBabyRecommend(this.recommend);
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
