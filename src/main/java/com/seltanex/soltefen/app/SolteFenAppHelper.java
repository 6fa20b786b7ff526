/*
 * Runs application start-up: one synchronous step in every process, two tasks handed to a small
 * thread pool, and then either main-process setup or, on Android P and above, a per-process
 * WebView data directory suffix. Push, device-ID lookup, statistics and most third-party SDKs wait
 * until PrivacyHelper reports consent. delayInit is the public entry that switches them on, and
 * startup calls it directly when consent already exists. The Google channel check decides whether
 * AppsFlyer and Firebase are configured, and whether statistics start at once or only after the
 * OAID callback. Shared state lives in singletons such as SoltefenKVProvider and SolteFenAI.
 */
package com.seltanex.soltefen.app;

import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.fm.openinstall.OpenInstall;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.MiitHelper;
import com.seltanex.soltefen.client.PushUtils;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.PrivacyHelper;
import com.seltanex.soltefen.helper.ReflectionHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.AIContinuation;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.auth.loading.events.OAIDInitFinish;
import com.seltanex.soltefen.views.auth.login.onekey.MobVerifyHelper;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019AIHelper;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.tencent.bugly.crashreport.CrashReport;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.lego.Lego;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.thcommon.util.ProcessUtils;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.notification.NotificationHelper;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class SolteFenAppHelper {
    public static final String TAG = "SolteFenAppHelper";

    /**
     * Two named threads ("app-helper-pool-0" and "-1") let the two async init tasks run in
     * parallel with each other and with the main-thread setup. Nothing here orders them relative
     * to one another.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(2, new ThreadFactoryBuilder().setNameFormat("app-helper-pool-%d").build());

    public static void initApplication() {
        // Any Throwable from the synchronous step is only printed, so the async tasks and the
        // process-specific setup below still run.
        try {
            initOnMultiProcess();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Both tasks are submitted after the synchronous step has returned, so the KV provider it
        // initialized is already set up when they start.
        executorService.submit(SolteFenAppHelper::initOnMultiProcessAsync);
        executorService.submit(SolteFenAppHelper::initThirdPartLibraryOutMainProcess);
        if (ProcessUtils.isMainProcess(SolteFenApplication.getInstance())) {
            initOnMainProcess();
        } else {
            // From Android P, WebView data directories must be distinct per process, and the
            // suffix must be set before any WebView is created in that process.
            if (DeviceUtils.isUpAsP()) {
                String processName = ProcessUtils.getProcessName(SolteFenApplication.getInstance());
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Runs on the calling thread in every process. The KV provider is initialized first, ahead of
     * optimizeSp on the same instance. AppsFlyer is set up only on the Google channel.
     */
    private static void initOnMultiProcess() {
        SoltefenKVProvider.getInstance().init(SolteFenApplication.getInstance());
        initAgreePrivacy();
        SoltefenKVProvider.getInstance().optimizeSp();
        if(DeviceUtils.isGoogleChannel()) {
            // Every callback only writes each key/value pair or the error text to the debug log.
            // Nothing is stored.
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
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                    for (String attrName : conversionData.keySet())
                        Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                    Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
                }
            };
            AppsFlyerLib.getInstance().init(Global.getString(R.string.apps_flyer_key), conversionListener, SolteFenApplication.getInstance());
        }
    }

    /**
     * Does nothing without consent. A Throwable from PushUtils.preInit is printed and swallowed,
     * and it also skips the Lego init after it.
     */
    public static void initAgreePrivacy() {
        if (PrivacyHelper.isAgreePrivacy()) {//不同意隐私协议不做后续初始化
            try {
                PushUtils.preInit();
                Lego.getInstance().init(SolteFenApplication.getInstance(), Global.getMediaOrderByType());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Runs on the pool in every process. Facebook and Firebase collection are switched off first,
     * and delayInit switches them back on. Bugly is initialized whether or not consent exists.
     */
    private static void initThirdPartLibraryOutMainProcess() {
        // Facebook SDK 4.x has no auto-init switch; collection and auto-logging stay off until delayInit.
        FacebookSdk.setAdvertiserIDCollectionEnabled(false);
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        if (DeviceUtils.isGoogleChannel()) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            FirebaseAnalytics.getInstance(SolteFenApplication.getInstance()).setAnalyticsCollectionEnabled(false);
        }
        boolean isAgree = PrivacyHelper.isAgreePrivacy();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(SolteFenApplication.getInstance());
        if (isAgree) {
            // With consent, delayInit runs before the crash handler and Bugly are initialized
            // below.
            delayInit();
        } else {
            //第一次隐私协议同意之前延迟上报Bugly
            strategy.setAppReportDelay(5 * 60 * 1000);
        }
        //Bugly
        strategy.setAppChannel(DeviceUtils.getAppChannel());
        // The app's CrashHandler is installed before Bugly's initCrashReport.
        CrashHandler.getInstance().init(SolteFenApplication.getInstance());
        CrashReport.initCrashReport(SolteFenApplication.getInstance(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * On the Google channel, statistics start and OAIDInitFinish is posted immediately. On other
     * channels both wait for the initDeviceId callback, which only fires once consent is given and
     * MiitHelper reports IDs. Facebook collection is enabled before sdkInitialize, and the
     * isInitialized check keeps a repeat call from initializing it twice.
     */
    public static void delayInit() {
        if (DeviceUtils.isGoogleChannel()) {
            THNetworkHelper.initStatisticsService();
            EventBus.getDefault().post(new OAIDInitFinish());
        } else {
            SolteFenAppHelper.initDeviceId(ids -> {
                THNetworkHelper.initStatisticsService();
                EventBus.getDefault().post(new OAIDInitFinish());
            });
        }

        //Openinstall
        OpenInstall.serialEnabled(false);
        // Serial and clipboard reading are disabled before OpenInstall.init.
        OpenInstall.clipBoardEnabled(false);
        OpenInstall.init(SolteFenApplication.getInstance());
        PushUtils.initPushService();
        SNSShareHelper.initSNSShareHelper();
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(SolteFenApplication.getInstance());
        }

        if (DeviceUtils.isGoogleChannel()) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            FirebaseAnalytics.getInstance(SolteFenApplication.getInstance()).setAnalyticsCollectionEnabled(true);
        }
    }

    /**
     * On the Google channel this records a "MiitIgnore" event, but the MiitHelper lookup below
     * still runs whenever consent exists. The IDs are stored on the application through setOaid
     * before being forwarded to the updater, which may be null.
     */
    public static void initDeviceId(MiitHelper.AppIdsUpdater appIdsUpdater) {
        if (DeviceUtils.isGoogleChannel()) {
            THStatisticsUtils.recordEventOnlyToOurServer("MiitIgnore", null);
        }
        if (PrivacyHelper.isAgreePrivacy()) {
            MiitHelper miitHelper = new MiitHelper(ids -> {
                SolteFenApplication.getInstance().setOaid(ids);
                if (appIdsUpdater != null) {
                    appIdsUpdater.OnIdsAvalid(ids);
                }
            });
            miitHelper.getDeviceIds(SolteFenApplication.getInstance());
        }
    }

    /**
     * Pool task for every process. The network helper is told whether this is the main process,
     * and the main-only async work runs after the common setup.
     */
    private static void initOnMultiProcessAsync() {
        THNetworkHelper.init(ProcessUtils.isMainProcess(SolteFenApplication.getInstance()));
        Global.initializeContext(SolteFenApplication.getInstance(), true);
        AndroidThreeTen.init(SolteFenApplication.getInstance());
        NotificationHelper.init(SolteFenApplication.getInstance(), R.drawable.notification_icon);
        LoadedApkHuaWei.hookHuaWeiVerifier(SolteFenApplication.getInstance());
        if (ProcessUtils.isMainProcess(SolteFenApplication.getInstance())) {
            initOnMainProcessAsync();
        }
    }

    /**
     * Main thread, main process only. Pre-verification runs only after consent and with a null
     * callback.
     */
    private static void initOnMainProcess() {
        if (PrivacyHelper.isAgreePrivacy()) {
            MobVerifyHelper.INSTANCE.preVerify(null);
        }
        StatisticsProcessor.getInstance().preSetContext(SolteFenApplication.getInstance());
        initAI();
        disableAPMS();
    }

    /**
     * AI is disabled on low-performance devices, or after a crash within the last 72 hours. It is
     * enabled only if the server flag is also true. Models are loaded only on Android 10 (Q) and
     * later. On older versions isEnabled may still be true without init being called.
     */
    private static void initAI() {
        boolean isAIEnabled = true;
        boolean isLowPerformanceDevice = DeviceUtils.isLowPerformanceDevice();
        long crashTime = 0;
        if (isLowPerformanceDevice) {
            isAIEnabled = false;
        } else {
            // 最近72小时内崩溃过则不启用AI
            crashTime = Pig2019AIHelper.getCrashTime();
            if (crashTime > 0) {
                long now = System.currentTimeMillis();
                // 1000 * 60 * 60 * 72 = 259200000 ms. A crash 80 hours ago is older than that, so
                // the stored time is reset to 0 and later launches skip this check.
                if (now - crashTime <= 1000 * 60 * 60 * 72) {
                    isAIEnabled = false;
                } else {
                    Pig2019AIHelper.setCrashTime(0L);
                }
            }
        }
        SolteFenAI.getInstance().setEnabled(isAIEnabled && Pig2019AIHelper.getAIEnabledFromServer());
        if (SolteFenAI.getInstance().isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SolteFenAI.getInstance().setAutoRelease(true);
            SolteFenAI.getInstance().init(
                    SolteFenApplication.getInstance(),
                    "scrfd_500m_kps-opt2",
                    "MobileNet_v3_v10",
                    "mobilefacenet",
                    new AIContinuation<>()
            );
        }
        Log.d(TAG, "initOnMainProcess: crashTime=" + crashTime + ", isEnabled=" + SolteFenAI.getInstance().isEnabled());
        // crashTime is reported as 0 when the device is low-performance or no crash was recorded.
        if (!SolteFenAI.getInstance().isEnabled()) {
            THStatisticsUtils.recordEventOnlyToOurServer("ai_disabled", "crashTime=" + crashTime);
        }
    }

    /**
     * Returns quietly if the APMS class cannot be loaded. Methods are matched by name only, and
     * the first match for each name is kept. The scan stops once both are found, and each found
     * method is invoked with false. Any failure is printed and swallowed.
     */
    private static void disableAPMS() {
        // disable APMS collection and ANR monitoring via reflection, if present
        try {
            Class clazz = ReflectionHelper.getClass("com.huawei.agconnect.apms.APMS");
            if (null == clazz) return;
            Method getInstanceMethod = clazz.getMethod("getInstance");
            // getInstance is static, so it is invoked with a null receiver.
            Object instance = getInstanceMethod.invoke(null);
            Method[] methods = clazz.getMethods();

            Method enableCollectionMethod = null;
            Method enableAnrMonitorMethod = null;
            for (Method method : methods) {
                if (method.getName().equals("enableCollection")) {
                    enableCollectionMethod = method;
                } else if (method.getName().equals("enableAnrMonitor")) {
                    enableAnrMonitorMethod = method;
                }
                if (null != enableCollectionMethod && null != enableAnrMonitorMethod) {
                    break;
                }
            }
            if (null != enableCollectionMethod) {
                enableCollectionMethod.invoke(clazz.cast(instance), false);
            }
            if (null != enableAnrMonitorMethod) {
                enableAnrMonitorMethod.invoke(clazz.cast(instance), false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void initOnMainProcessAsync() {
        // Called only for the side effect of creating the singleton on this worker thread.
        BabyProvider.getInstance();
        // The timestamp is written only when absent, so later launches keep the first value
        // stored.
        if (!SoltefenKVProvider.getInstance().getBoostKV().contains("APP_INSTALL_TIME")) {
            SoltefenKVProvider.getInstance().getBoostKV().putLong("APP_INSTALL_TIME", System.currentTimeMillis());
        }
    }
}
