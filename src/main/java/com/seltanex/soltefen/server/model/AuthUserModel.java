/*
 * Account response whose init() spreads the parsed data into app-wide state: the network token,
 * server config and push topics, linked social accounts, babies, the current user, notification
 * settings, the CDN cover and blocked-account info. GsonConverterForSolteFen calls init() right
 * after parsing, so every field is already filled when it runs.
 */
package com.seltanex.soltefen.server.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.client.MiMessageReceiver;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;

public class AuthUserModel extends BasicModel {

    /**
     * 是否需要去补全注册信息（即创建宝宝）
     */
    public boolean replenish;
    /**
     * 是否可隐藏创建宝宝的游标
     */
    public boolean can_skip;
    public String auth_token;

    public ServerUrls config;

    public User user;

    /**
     * 授权信息，账号绑定信息
     */
    public List<AuthSNSPlatformModel> authentications;
    public List<Baby> babies;
    public List<Baby> followed_babies;

    public NotificationSettingModel setting;
    public CDNCover service_move;
    public UserBlockedInfo report_info;

    @Override
    public void init(){
        // A null or empty token leaves the token already held by THNetworkHelper unchanged.
        if(!TextUtils.isEmpty(auth_token)){
            THNetworkHelper.setAuthToken(auth_token);
        }
        // With a config, its init() runs before saveTagConfig(); without one, the push topics are
        // set to null.
        if(config != null) {
            config.init();
            config.saveTagConfig();
        }else
            Global.setMiTopics(null);

        if(authentications != null) {
            new AuthenticationsModel(authentications).saveAuthenticationsModel();
        }

        // Each baby is initialised before the whole list is handed to BabyProvider. A null list
        // only logs, and resetBabiesAndBuddiesFromServer is not called.
        if(babies != null){
            for(int i=0;i<babies.size();i++){
                babies.get(i).init();
            }
            BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(babies, 3);
        }else
            LogForServer.e("AUTH没有Baby", "babies:" + babies);

        // setUser is called even when user is null.
        UserProvider.setUser(user);
        if(setting != null)
            setting.saveNotificationSettingModel();
        // THNetworkHelper keeps the repository form of the cover; the fields are the same JSON keys.
        THNetworkHelper.coverCDN(service_move == null ? null : new com.google.gson.Gson().fromJson(
                new com.google.gson.Gson().toJson(service_move),
                com.seltanex.soltefen.repository.server.model.AuthUserModel.CDNCover.class));

        MiMessageReceiver.subscribe();

        // A missing config stores 0 for the bind-phone notify-days setting.
        SharedPreferenceProvider.getInstance().putAppSPInt("bind_phone_dialog_notify_days", (config != null ? config.bind_phone_dialog_notify_days : 0));

        // Blocked-account info is written on a background task, so it can land after init()
        // returns. A null report_info removes the stored reason; otherwise the reason and phone
        // are both saved.
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if(report_info == null){
                    SharedPreferenceProvider.getInstance().removeUserSP("blockedReason");
                }else {
                    SharedPreferences.Editor editor = SharedPreferenceProvider.getInstance().getUserSPEditor();
                    editor.putString("blockedReason", report_info.reason);
                    editor.putString("contactPhone", report_info.telephone);
                    editor.apply();
                }
            }
        });
    }

    /**
     * Cover strings per storage provider, one field for each of nine providers; converted to the
     * repository's CDNCover through a JSON round trip.
     */
    public static class CDNCover {
        public String qiniu;
        public String aliyun_cn;
        public String aliyun_hk;
        public String aliyun_au;
        public String aliyun_sv;
        public String aliyun_sg;
        public String aliyun_jp;
        public String upyun;
        public String s3;
    }
}
