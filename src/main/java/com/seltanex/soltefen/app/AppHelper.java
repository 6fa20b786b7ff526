/*
 * Application-wide startup for the app's processes, driven from initApplication. That method opens
 * key-value storage, runs initPush synchronously (preferences, crash reporting, consent-gated
 * SDKs, AppsFlyer, vivo push), and hands three jobs to a two-thread pool. The main process then
 * gets the heavy libraries through initLibraries. Much of the work is gated by the build channel
 * (DensityUtils.isGooglePlayChannel) and by PrimacyHelper.shouldSkipPrimacy. Crash reporting is
 * guarded by two static flags, which let initBugly be called from several paths but run each step
 * at most once.
 */
package com.seltanex.soltefen.app;

import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import config.BuildFlags;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hyphenate.chat.ChatSDKHelper;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.database.ObjectBoxDatabase;
import com.seltanex.soltefen.helper.CpuAbiChecker;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.PrimacyHelper;
import com.seltanex.soltefen.helper.ReflectionUtils;
import com.seltanex.soltefen.helper.SocialShareHelper;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.printbooks.bridge.PrintBooksWebCacheBridge;
import com.raldevio.shop.utils.RaldeVio;
import com.tencent.bugly.crashreport.CrashReport;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.sentinel.StatisticsManager;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.push.ups.CodeResult;
import com.vivo.push.ups.VUpsManager;

import app.support.OaidHelper;
import app.network.ServerConfig;
import app.key.SyncEvent;
import app.notification2.NotificationHelper;
import app.lego.LegoManager;
import app.babies.BabyCache;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.seltanex.soltefen.views.auth.login.onekey.MobVerifyHelper;
import aiface.AiFaceHelper;
import analytics.EventTracker;
import analytics.GdtAnalytics;
import media.MediaObserverManager;
import notify.PushManager;
import schedulers.CallbackContinuation;
import view.Logger2;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import process.AccountCheck;
import prefs.PreferenceStore;
import com.tencent.tauth.Tencent;
import eventbus.EventCenter;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import us.soltefen.magick.MagickConfig;
import us.soltefen.magick.SolteFenMagick;

/**
 * Application 级初始化
 */
public abstract class AppHelper {

    /**
     * Two threads serve the three tasks submitted by initApplication, so one waits for a free
     * thread, and nothing fixes their relative order.
     */
    public static final ExecutorService threadPool = Executors.newFixedThreadPool(2,
            new ThreadFactoryBuilder().setNameFormat("app-helper-pool-%d").build());
    /**
     * The no-argument Handler binds to the Looper of whichever thread first initializes this
     * class; on Android it throws if that thread has no Looper.
     */
    public static final Handler mainHandler = new Handler();

    public static boolean launched = false;

    /** CrashHandler 是否已初始化 */
    public static boolean baseSdkInitialized;

    /** Bugly 是否已初始化 */
    public static boolean buglyInitialized;

    /**
     * 初始化第三方 SDK（推送 / 社交 / Facebook / Firebase）。
     */
    public static void initThirdPartySdks() {
        // Runs before the SDKs below so that crashes during their setup can be caught; initBugly
        // ignores repeat calls.
        initBugly();

        // Google Play builds start statistics at once, while other channels wait until an OAID
        // arrives; both paths then run ServerConfig.initStatistics and post SyncEvent.
        if (DensityUtils.isGooglePlayChannel()) {
            ServerConfig.initStatistics();
            EventCenter.getDefault().post(new SyncEvent());
        } else {
            initOaid(serialNumber -> onOaidObtained(serialNumber));
        }
        PushManager.initFallbackPush();
        SocialShareHelper.initSnsSdk();

        if (BuildFlags.DEBUG) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
        // These switches undo what disableThirdPartyAutoInit clears; this method is the path that
        // turns them back on.
        // Facebook SDK 4.x has no auto-init switch; initializing it here is the equivalent step.
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        // Guarded so that a second pass through this method does not initialize the Facebook SDK
        // twice.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(SolteFenApplication.getInstance());
        }

        // Firebase switches are touched only on the Google Play channel, matching the channel
        // check in disableThirdPartyAutoInit.
        if (DensityUtils.isGooglePlayChannel()) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            FirebaseAnalytics.getInstance(SolteFenApplication.getInstance()).setAnalyticsCollectionEnabled(true);
        }
    }

    /**
     * AI is enabled only when the device is not low-end and the server flag allows it; core
     * initialization additionally needs Android 10 (API 29) or later.
     */
    public static void initAi() {
        boolean isLowEnd = DensityUtils.isLowEndDevice();
        SolteFenAI.getInstance().setEnabled(!isLowEnd && AiFaceHelper.isAiEnabledFromServer());
        // The model names passed to init are the detector, the classifier and the face-embedding
        // models, in that order.
        if (SolteFenAI.getInstance().isCoreBusy()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SolteFenAI.getInstance().init(SolteFenApplication.getInstance(),
                        "scrfd_500m_kps-opt2", "MobileNet_v3_v10", "mobilefacenet", new CallbackContinuation());
            }
        }
        Log.d("SolteFenAppHelper", "initOnMainProcess: isEnabled=" + SolteFenAI.getInstance().isCoreBusy());
        // Records why AI is off, with the low-end result attached so low-performance devices can
        // be told apart from other causes.
        if (!SolteFenAI.getInstance().isCoreBusy()) {
            EventTracker.trackFailureEvent("ai_disabled", "lowPerformance=" + DensityUtils.isLowEndDevice());
        }
    }

    /**
     * 初始化 Bugly 及推送、媒体库、友盟等 SDK。
     */
    public static void initConsentSdks() {
        // Runs whether or not the gate below is open, so crash reporting is set up first.
        initBugly();

        // Each SDK below has its own try, so a failure in one does not stop the later ones.
        if (PrimacyHelper.shouldSkipPrimacy()) {
            try {
                GdtAnalytics.activateApp();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                PushManager.initFirebasePush();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                MediaObserverManager.getInstance().init(
                    SolteFenApplication.getInstance(), Global.getMediaLoadAutoOrderByDate());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                // Both calls share one try: if the QQ SDK call throws, the Umeng grant is not submitted.
                Tencent.setIsPermissionGranted(true, Build.MODEL);
                UMConfigure.submitPolicyGrantResult(SolteFenApplication.getInstance(), true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 应用级启动入口。
     */
    public static void initApplication() {
        // The key-value stores are opened by the steps below (one-tap login reads them).
        SoltefenKVProvider.getInstance().init(SolteFenApplication.getInstance());
        AndroidThreeTen.init(SolteFenApplication.getInstance());
        LegoManager.getInstance().setContext(SolteFenApplication.getInstance());
        THIMClient.initOnMultiProcess(SolteFenApplication.getInstance());

        // Wrapped so that a failing push or SDK setup does not abort the rest of application
        // startup.
        try {
            initPush();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // These three jobs run off the calling thread; nothing waits for them, so code after
        // initApplication cannot assume they have finished.
        threadPool.submit(() -> {
            GdtAnalytics.initGdt();
        });
        threadPool.submit(() -> {
            initBackgroundServices();
        });
        threadPool.submit(() -> {
            disableThirdPartyAutoInit();
        });

        // Heavy libraries are loaded only in the main process; other processes only get a WebView
        // data-directory suffix.
        if (AccountCheck.isMainProcess(SolteFenApplication.getInstance())) {
            initLibraries();
        } else if (DensityUtils.isAndroid9OrLater()) {
            // From Android 9, WebView data directories cannot be shared between processes, so each
            // secondary process uses its own process name as the suffix.
            WebView.setDataDirectorySuffix(AccountCheck.getProcessName(SolteFenApplication.getInstance()));
        }
    }

    /**
     * The conversion listener only logs what it receives, and deep links are handed to
     * handleDeepLink.
     */
    public static void initAppsFlyer(){
        AppsFlyerLib.getInstance().setDebugLog(BuildFlags.DEBUG);
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }
            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }
            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }
            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };

        AppsFlyerLib.getInstance().init(Global.getStringResource(R.string.Appsflyer_App_ID), conversionListener, SolteFenApplication.getInstance());

        // Deep-link results are forwarded unchanged; handleDeepLink decides what to keep.
        AppsFlyerLib.getInstance().subscribeForDeepLink(deepLinkResult -> {
            handleDeepLink(deepLinkResult);
        });
    }

    /**
     * Synchronized because it is reached from initPush, initConsentSdks and initThirdPartySdks,
     * and the last of these may run on a pool thread.
     */
    public static synchronized void initBugly() {
        // CrashHandler is set up only in non-debug builds.
        if (!baseSdkInitialized && !BuildFlags.DEBUG) {
            CrashHandler.getInstance().init(SolteFenApplication.getInstance());
            baseSdkInitialized = true;
        }
        // Bugly is skipped on Google Play and when shouldSkipPrimacy is false. The CrashHandler
        // step above has already run either way.
        if (DensityUtils.isGooglePlayChannel() || buglyInitialized || !PrimacyHelper.shouldSkipPrimacy()) {
            return;
        }
        // A failure is logged and buglyInitialized stays false, so a later call tries again.
        try {
            SolteFenApplication application = SolteFenApplication.getInstance();
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
            strategy.setAppChannel(DensityUtils.getChannelName());
            strategy.setAppVersion("8.5.2-googleplay-8523-release");
            strategy.setDeviceModel(Build.MODEL);
            // A UUID is created on first use and stored under "bugly_device_id", so crash reports
            // keep one device id across launches.
            String deviceId = PreferenceStore.getInstance().getString("bugly_device_id", null);
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString();
                PreferenceStore.getInstance().putString("bugly_device_id", deviceId);
            }
            strategy.setDeviceID(deviceId);
            // Only the main process uploads reports.
            strategy.setUploadProcess(AccountCheck.isMainProcess(application));
            // The map returned here is attached to each crash report; its contents come from
            // CrashHandler's large-bitmap check on the error message.
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    return CrashHandler.getInstance().detectLargeBitmap(errorMessage);
                }
            });
            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", BuildFlags.DEBUG, strategy);
            buglyInitialized = true;
        } catch (Exception e) {
            Log.e("SolteFenAppHelper", "初始化 Bugly 失败", e);
        }
    }

    /**
     * The callback is never called on the Google Play channel or when shouldSkipPrimacy is false.
     */
    public static void initOaid(OaidHelper.OaidCallback callback) {
        if (DensityUtils.isGooglePlayChannel()) {
            EventTracker.trackFailureEvent("MiitIgnore", null);
            return;
        }
        if (PrimacyHelper.shouldSkipPrimacy()) {
            // The fetched OAID goes through applyOaid, which stores it as the user token before
            // calling the caller's callback.
            OaidHelper oaidHelper = new OaidHelper(serialNumber -> applyOaid(callback, serialNumber));
            oaidHelper.fetchOaid(SolteFenApplication.getInstance());
        }
    }

    /**
     * Called from initApplication only in the main process.
     */
    public static void initLibraries() {
        if (BuildFlags.DEBUG) {
            // Stetho is loaded through reflection, so the code holds no compile-time reference to
            // it.
            ReflectionUtils.invokeMethod(null, ReflectionUtils.loadClass("com.facebook.stetho.Stetho"), "initializeWithDefaults", SolteFenApplication.getInstance());
            Logger.getLogger(OkHttpClient.class.getName()).setLevel(Level.ALL);
        }

        // Native image processing is set up only on arm64 devices, with a 5000 by 5000 size limit.
        if (CpuAbiChecker.isArm64Supported()) {
            MagickConfig config = MagickConfig.create();
            config.setWidthLimit(5000);
            config.setHeightLimit(5000);
            try {
                SolteFenMagick.getInstance().init(SolteFenApplication.getInstance(), config);
            } catch (UnsatisfiedLinkError e) {
                // If the native library cannot be loaded, Magick compression is turned off for the
                // app.
                AppState.magickCompressEnabled = false;
            }
        }

        if (PrimacyHelper.shouldSkipPrimacy()) {
            MobVerifyHelper.INSTANCE.preLogin(null);
        }
        StatisticsManager.getInstance().setApplication(SolteFenApplication.getInstance());
        initAi();
        RaldeVio.init(SolteFenApplication.getInstance());
        PrintBooksWebCacheBridge.register();
        ObjectBoxDatabase.Companion.getDatabase().initialize(SolteFenApplication.getInstance());
        // THIMClient is also initialized for every process earlier, in initApplication; this adds
        // the main-process part.
        THIMClient.initOnMainProcess(SolteFenApplication.getInstance());
        ChatSDKHelper.getInstance().init(SolteFenApplication.getInstance());
    }

    /**
     * Runs in the main process only, from initBackgroundServices.
     */
    public static void recordInstallTime() {
        // Called only for its side effect of creating the BabyCache singleton.
        BabyCache.getInstance();
        // Writes only when the key is absent, so the first recorded install time is kept.
        if (!PreferenceStore.getInstance().getStore().containsKey("APP_INSTALL_TIME")) {
            PreferenceStore.getInstance().getStore().putLong("APP_INSTALL_TIME", System.currentTimeMillis());
        }
        if (BuildFlags.DEBUG) {
            OSSLog.enableLog();
        }
    }

    /**
     * Preferences are initialized first because initBugly reads its device id from them, and they
     * are flushed after the consent-gated SDKs have run.
     */
    public static void initPush() {
        PreferenceStore.getInstance().init(SolteFenApplication.getInstance());
        initBugly();
        initConsentSdks();
        PreferenceStore.getInstance().flush();
        initAppsFlyer();
        if (!DensityUtils.isGooglePlayChannel()) {
            VUpsManager.getInstance().turnOnPush(SolteFenApplication.getInstance(), result -> onPushResult(result));
        }
    }

    /**
     * Fallback URLs are set before Global.initialize runs.
     */
    public static void initBackgroundServices() {
        ServerConfig.initFallbackUrls();
        Global.initialize(SolteFenApplication.getInstance(), true);
        NotificationHelper.init(SolteFenApplication.getInstance(), R.drawable.icon_transparent);
        LoadedApkHuaWei.hookHuaWeiVerifier(SolteFenApplication.getInstance());
        if (AccountCheck.isMainProcess(SolteFenApplication.getInstance())) {
            recordInstallTime();
        }
    }

    /**
     * Clears the Facebook switches, and on Google Play the Firebase ones, then turns them back on
     * through initThirdPartySdks when shouldSkipPrimacy is true; otherwise they stay off.
     */
    public static void disableThirdPartyAutoInit() {
        FacebookSdk.setAdvertiserIDCollectionEnabled(false);
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        if (DensityUtils.isGooglePlayChannel()) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            FirebaseAnalytics.getInstance(SolteFenApplication.getInstance()).setAnalyticsCollectionEnabled(false);
        }
        if (PrimacyHelper.shouldSkipPrimacy()) {
            initThirdPartySdks();
        }
    }

    /**
     * The debug log prints userToken, which applyOaid has already set to this OAID before the
     * callback runs.
     */
    public static void onOaidObtained(String serialNumber) {
        if (BuildFlags.DEBUG) {
            Logger2.logInfo("获取OAID完成，OAID为" + SolteFenApplication.getInstance().userToken);
        }
        ServerConfig.initStatistics();
        EventCenter.getDefault().post(new SyncEvent());
    }

    /**
     * Only a found, deferred deep link is kept: sub1 becomes the pending web URL and sub2 the
     * pending deep link; any exception is ignored.
     */
    public static void handleDeepLink(DeepLinkResult deepLinkResult) {
        try {
            if (deepLinkResult.getStatus() == DeepLinkResult.Status.FOUND) {
                DeepLink deepLink = deepLinkResult.getDeepLink();
                if (deepLink != null) {
                    Boolean isDeferred = deepLink.isDeferred();
                    if (Boolean.TRUE.equals(isDeferred)) {
                        ActivityBaseHelper.setPendingWebUrl(deepLink.getStringValue("deep_link_sub1"));
                        ActivityBaseHelper.setPendingDeepLink(deepLink.getStringValue("deep_link_sub2"));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The token is set before the callback runs, so the callback can read the new value.
     */
    public static void applyOaid(OaidHelper.OaidCallback callback, String serialNumber) {
        SolteFenApplication.getInstance().setUserToken(serialNumber);
        if (callback != null) {
            callback.onOaidResult(serialNumber);
        }
    }

    public static void onPushResult(CodeResult result) {
    }
}
