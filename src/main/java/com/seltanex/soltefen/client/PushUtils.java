/*
 * Picks either Firebase Cloud Messaging or the THPushUtil service for push, then routes later
 * subscribe, unsubscribe and token calls to whichever was picked. The choice lives in the shared
 * static flag isFCM. preInit sets it to true only when Play Services are available, the server is
 * not mainland and the channel is Google. initPushService sets it to false when Play Services are
 * missing or the server is mainland, then initializes THPushUtil and registers a listener that
 * uploads each token it receives. Run preInit before the routing methods, because until then isFCM
 * keeps its default.
 */
package com.seltanex.soltefen.client;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.soltefen.push.THPushUtil;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.impl.ITokenListener;

import java.util.Set;

import me.garvanor.foundation.helper.LogHelper;

public class PushUtils {
    /**
     * Starts false, so before preInit sets it every routing method goes to THPushUtil.
     */
    private static boolean isFCM;

    public static void preInit(){
        if (DeviceUtils.isGooglePlayServiceAvailable(SolteFenApplication.getInstance()) && !Global.isMainlandServer()&& DeviceUtils.isGoogleChannel()){
            FirebaseApp.initializeApp(SolteFenApplication.getInstance());
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            FirebaseAnalytics.getInstance(SolteFenApplication.getInstance()).setAnalyticsCollectionEnabled(true);
            CustomFirebaseMessageService.getToken2();
            LogHelper.e("初始化fcm推送服务");
            isFCM=true;
        }
        // Runs in both branches, so THPushUtil is pre-initialized even when FCM was chosen.
        THPushUtil.getInstance().preInit(SolteFenApplication.getInstance());
    }
    public static void initPushService(){
        // Only ever clears the flag; if Play Services exist but the channel is not Google, the
        // flag stays false from its default.
        if (!DeviceUtils.isGooglePlayServiceAvailable(SolteFenApplication.getInstance()) ||Global.isMainlandServer()){
            LogHelper.e("初始化小米推送服务");
            isFCM=false;
        }
        // Start time for the log in registerToken, which prints the milliseconds between init and
        // the token's arrival.
        long time = System.currentTimeMillis();
        THPushUtil.getInstance().init(SolteFenApplication.getInstance(), CustomUmengService.class);
        THPushUtil.getInstance().setTokenListener(new ITokenListener() {
            @Override
            public Set<String> getPushTopics() {
                return Global.getMiTopics();
            }

            @Override
            public void registerToken(String token) {
                LogHelper.e("推送服务token到了："+token+"----耗时："+(System.currentTimeMillis()-time));
                // The upload is handed to ThreadHelper.runOnIO, so the listener callback returns
                // without waiting on the server call.
                ThreadHelper.runOnIO(() -> UserServerFactory.putPushToken(token));
            }
        });
        THPushUtil.getInstance().initToken();
    }

    public static void unsubscribe(){
        if (isFCM){
            CustomFirebaseMessageService.logoutFirebase();
        }else {
            THPushUtil.getInstance().unsubscribe();
        }
    }

    public static void subscribe(){
        if (isFCM){
            CustomFirebaseMessageService.subscribeTopics();
        }else {
            THPushUtil.getInstance().subscribe();
        }
    }

    public static String getToke(){
        return isFCM? CustomFirebaseMessageService.getToken2() : THPushUtil.getInstance().getToken();
    }
}
