/*
 * Holds the sign-in response for a user, and through init() pushes it into app-wide state. init()
 * does nothing when a registration-info block is present. Otherwise it stores the token, the file
 * and CDN config, linked accounts, and the logging and trial flags, then sets the current user. It
 * then looks up the family member cache by that user's id, writes feature flags to Global and
 * PreferenceStore, and saves the model itself last. Two steps finish after init returns:
 * blocked-user info is written on a background executor, and per-baby family settings arrive
 * through an asynchronous ServerApi callback.
 */
package com.seltanex.soltefen.repository.server.model;


import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.server.model.UserBlockedInfo;
import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseObject;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.event.NeedBindWechatEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.soltefen.sentinel.StatisticsManager;

import java.util.HashMap;
import java.util.List;

import config.BuildFlags;
import eventbus.EventDispatcher;
import executor.BackgroundExecutor;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import prefs.PreferenceStore;
import notify.PushManager;
import app.network.ServerCallback;
import app.network.ServerConfig;
import analytics.EventTracker;
import collection.CollectionUtils2;

public class AuthUserModel extends BaseObject {
    public User user;//basic info
    public String auth_token;//token
    public ServerUrls config;//file url config
    public NotificationSettingModel setting;// push notification setting(for user)
    public List<AuthSNSPlatformModel> authentications;
    /**
     * Boxed so that an absent value can be told apart from false. When it is null, init() keeps
     * the locally stored setting.
     */
    public Boolean auto_report_log;
    public boolean vip_probation;
    public VIPFreeTreeParameter probation_vip_dialog;
    public boolean evaluated_dialog;
    public boolean file_folder;
    public boolean beauty_picture;
    /**
     * Baby ids whose cached events init() removes from NEventsFactory, one call per id.
     */
    public long[] since_zero_bids;
    public int invite_count;
    public String moment_map;
    public boolean support_accelerate;
    /**
     * Handed unchanged to ServerConfig.setDomainMapping in init(), even when null.
     */
    public HashMap<String, String> service_move;
    public boolean auto_upload;
    public boolean use_us_version;
    public boolean calendar_event_tab;
    public boolean calendar_event_tab_v2;
    public boolean live_photo;
    public boolean ai;
    public boolean ai_entry;
    public boolean ai_caption;
    public boolean show_plus_guide;
    public boolean open_baby_sticker;
    public boolean open_ai_portrait_order;
    public boolean ai_avatar;

    public boolean web_feedback;
    public boolean web_vip;

    public UserBlockedInfo report_info;
    public boolean need_bind_wechat;
    public boolean need_bind_facebook;

    /**
     * When this is non-null, init() returns before touching any state, so none of the other fields
     * take effect.
     */
    public AuthRegisterInfo auth_registration_info;

    public DailyShot daily_shot;

    public class DailyShot {
        public String id;
        public Introduction introduction;

        public class Introduction {
            public String type;
            public String url;
        }
    }

    public boolean showAiCaption() {
        return ai_caption;
    }

    public boolean getShowPlusGuide() {
        return show_plus_guide;
    }

    public static class CDNCover {
        public String s3;
        public String qiniu;
        public String tencent_gz;
        public String huoshan_sh;
        public String aliyun_au;
        public String aliyun_cn;
        public String aliyun_de;
        public String aliyun_hk;
        public String aliyun_jp;
        public String aliyun_sg;
        public String aliyun_sv;
        public String upyun;
    }

    public static class AuthRegisterInfo {
        public String name;
        public String profile_picture;
        public String provider;
        public String auth_registration_token;
    }

    /**
     * Unless auth_registration_info is set, user must be non-null, because init dereferences it
     * for the trial flag, the current user and the rating key.
     */
    public void init() {
        if (auth_registration_info != null) {
            return;
        }
        // 处理vip福利优惠返点
        AppState.vipFreeParam = probation_vip_dialog;
        GlobalData.probation_vip_dialog = probation_vip_dialog; // what the VIP trial screens read

        // Token
        if (!TextUtils.isEmpty(auth_token)) {
            // Only a non-empty token replaces the stored one. A null or empty token leaves the
            // previous token in ServerConfig.
            ServerConfig.setAuthToken(auth_token);
        }

        // 文件地址
        if (config != null) {
            // The config is initialised and its tag config and shop key are saved before its cdns
            // are published to AppState and Global.
            config.init();
            config.saveTagConfig();
            config.saveShopPublicKey();
            AppState.eventMap = config.cdns;
            Global.saveServerCdns(AppState.eventMap);
        } else {
            // Without a config, Mi topics are cleared instead, and AppState.eventMap keeps
            // whatever value it had.
            Global.setMiTopics(null);
        }

        //绑定第三方账号信息
        if (authentications != null) {
            AuthenticationsModel authenticationsModel = new AuthenticationsModel(authentications);
            authenticationsModel.saveAuthenticationsModel();
        }

        if (auto_report_log != null) {
            // A server-sent value is both persisted and applied. When it is null, the stored value
            // is used, defaulting to true if nothing was ever stored.
            PreferenceStore.getInstance().putBoolean("AutoReportLog", auto_report_log.booleanValue());
            EventTracker.logReportEnabled = auto_report_log;
        } else {
            EventTracker.logReportEnabled = PreferenceStore.getInstance().getBoolean("AutoReportLog", true);
        }

        // The trial flag is always overwritten. It is true if either the server's vip_probation or
        // the build flag is set.
        if (vip_probation || BuildFlags.freeTrialEnabled) {
            user.a_free_trial = true; // 免费试用
        } else {
            user.a_free_trial = false;
        }

        Global.setShowFolderFile(file_folder);
        Global.setShowBeautyPicture(beauty_picture);

        // This must come before the family branch, because UserSession.getUserId() below reads the
        // user set here.
        UserSession.setCurrentUser(user, "init:170");

        if (Global.isFamilyVersion()) {
            IMember member = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
            if (member != null) {
                // The expiration is compared in seconds. At 999,500 ms now is 999 s, so an
                // expiration of 999 still counts as VIP, since the test is >=.
                boolean v = member.getUserVIPExpiration() >= System.currentTimeMillis() / 1000L;
                // The key includes the user id; for user 42 it is "VIP_42".
                PreferenceStore.getInstance().editBoolean().putBoolean("VIP_" + UserSession.getUserId(), v);
                StatisticsManager.getInstance().setVip(v);
            }
            StatisticsManager.getInstance().setFamilyVersion(true);
            // Only a non-empty map type is stored. Otherwise the previously saved USER_MAP_TYPE
            // stays.
            if (!TextUtils.isEmpty(moment_map)) {
                PreferenceStore.getInstance().putString("USER_MAP_TYPE", moment_map);
            }
        } else {
            StatisticsManager.getInstance().setFamilyVersion(false);
        }

        if (setting != null) {
            setting.saveNotificationSettingModel();
        }

        // Passes the simple class name, "AuthUserModel", as the refresh argument.
        FamilyMemberCache.getInstance().refresh(this.getClass().getSimpleName());

        ServerConfig.setDomainMapping(service_move);
        PushManager.startPush();

        // Stores 0 days when no config came with the response.
        PreferenceStore.getInstance().putInt("bind_phone_dialog_notify_days", config != null ? config.bind_phone_dialog_notify_days : 0);

        if (evaluated_dialog) {
            // This only ever sets the key to true. A false evaluated_dialog leaves an earlier true
            // in place.
            PreferenceStore.getInstance().putBoolean("APP_RATE_FLOAG" + user.id, true);
        }

        Global.saveAuthDailyShot(this);

        // Either missing binding posts the same single NeedBindWechatEvent.
        if (need_bind_wechat || need_bind_facebook) {
            EventDispatcher.getDefault().post(new NeedBindWechatEvent());
        }

        // Runs on a background thread, so these writes may land after init returns. A null
        // report_info removes only blockedReason; contactPhone stays.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (report_info == null) {
                    PreferenceStore.getInstance().remove("blockedReason");
                } else {
                    PreferenceStore.getInstance().editString().putString("blockedReason", report_info.reason);
                    PreferenceStore.getInstance().editString().putString("contactPhone", report_info.telephone);
                }
            }
        });

        if (since_zero_bids != null) {
            for (long bid : since_zero_bids) {
                NEventsFactory.getInstance().removeEventsForBaby(bid);
            }
        }

        PreferenceStore.getInstance().setBoolean("us_version", use_us_version);

        Global.setShowCalendar(calendar_event_tab);
        Global.setShowTorvoVel(open_baby_sticker);
        Global.setShowTimeImage(open_ai_portrait_order);
        Global.setCalendarEventTabV2(calendar_event_tab_v2);
        Global.setSupportLivePhoto(live_photo);

        // Auto sync is switched off in memory and in preferences on every init, whatever the
        // server sent.
        AppState.autoSyncEnabled = false;
        PreferenceStore.getInstance().putBoolean("AUTO_SYNC", false);

        // The result is delivered after init has returned, and errors are ignored. The cast
        // assumes this call yields a FamilySettingsServerModel.
        ServerApi.getCallAllCached(new ServerCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                handleFamilySettings(code, (FamilySettingsServerModel) result);
            }

            @Override
            public void onError(int code, ServerError error) {
            }

            public void handleFamilySettings(int code, FamilySettingsServerModel familySettingsServerModel) {
                if (familySettingsServerModel != null) {
                    List<FamilySettingsModel> dataPage = familySettingsServerModel.getList();
                    if (!CollectionUtils2.isEmpty(dataPage)) {
                        try {
                            for (FamilySettingsModel data : dataPage) {
                                // Settings are keyed by baby id. Babies with no matching family
                                // member are skipped.
                                String memberId = FamilyMemberCache.getInstance().getMemberIdByBabyId(data.getBaby_id());
                                if (TextUtils.isEmpty(memberId)) continue;

                                AppState.setAutoUploadWifiSynced(memberId, data.getAuto_upload(), false);
                                // Enabled unless the server explicitly sent false: null becomes
                                // true, true stays true, false becomes false.
                                AppState.setAiCaptionEnabledSynced(memberId,
                                        !(data.getAi_caption() != null && !data.getAi_caption()),
                                        false);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        });

        // Saved after every other step so the stored model reflects the applied state. The async
        // settings callback may still be pending.
        Global.saveAuthUserModel(AuthUserModel.this);
        AppState.finished = web_vip;
    }
}
