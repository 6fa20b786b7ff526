/*
 * Runs the application's one-time startup. Preferences, time zones, the global context,
 * networking, notifications, skin and the crash handler are set up in every process. Statistics,
 * push, sharing, speech, crash reporting, background jobs and OSS logging start only when
 * shouldInit finds the main process. A background thread then schedules the delayed ad helper.
 * Process names are read from a third-party listing of running processes, with the system
 * ActivityManager list as a fallback in shouldInit.
 */
package com.seltanex.soltefen;

import com.seltanex.soltefen.app.CrashHandler;
import android.app.ActivityManager;
import android.content.Context;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.h3c.shengshiqu.widget.ShengShiQuPicker;
import com.iflytek.cloud.SpeechUtility;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.ksd.ana.AnalyticService;
import com.seltanex.soltefen.client.PushUtils;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.notification.NotificationHelper;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import skin.support.SkinCompatManager;
import skin.support.design.app.SkinMaterialViewInflater;

public class SolteFenAppHelper {
    private SolteFenAppHelper(){}
    public static SolteFenAppHelper getInstance() {
        return HolderClass.INSTANCE;
    }
    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily, and JVM class initialization makes that creation thread-safe.
     */
    private static final class HolderClass {
        private static final SolteFenAppHelper INSTANCE = new SolteFenAppHelper();
    }

    protected void initApplication() {
        // Must run before any SharedPreferenceProvider read below, such as the REPORT_UPLOAD_LOG
        // check.
        SharedPreferenceProvider.getInstance().init(SolteFenApplication.getInstance());
        // Only the "googleplay" channel turns the analytics device check off; every other channel
        // keeps the library default.
        if("googleplay".equals(DeviceUtils.getAppChannel()))
            MobclickAgent.setCheckDevice(false);
        AndroidThreeTen.init(SolteFenApplication.getInstance());
        Global.initializeContext(SolteFenApplication.getInstance(), true);
        // Networking is set up in every process, and the flag tells it whether this is the main
        // one.
        THNetworkHelper.init(shouldInit());

        NotificationHelper.init(SolteFenApplication.getInstance(), R.drawable.notification_icon);

        initSkin();

        // The crash handler is installed in secondary processes too, since this line sits outside
        // the shouldInit branch.
        CrashHandler.getInstance().init(SolteFenApplication.getInstance());

        // Secondary processes that start the same Application skip everything in this block.
        if(shouldInit()) {
            THNetworkHelper.initStatisticsService();

            PushUtils.initPushService();
            SNSShareHelper.initSNSShareHelper();
            // Called only to create the BabyProvider singleton now rather than on first use.
            BabyProvider.getInstance();
            // Sets the picker's text to dark gray at size 12, with the app's main colour as the
            // accent.
            ShengShiQuPicker.initSSQPikcerColorInApplication(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray), 12, ResourceUtils.getAppMainColor());

            SpeechUtility.createUtility(SolteFenApplication.getInstance(), "appid=YOUR_IFLYTEK_APP_ID");

            CrashReport.initCrashReport(SolteFenApplication.getInstance(), "YOUR_BUGLY_APP_ID", false);
            // The slower jobs go to a new thread so onCreate does not wait for them.
            runOnBackground();
            // OSS SDK logging turns on only when the stored REPORT_UPLOAD_LOG flag is true; it
            // defaults to false.
            if(SharedPreferenceProvider.getInstance().getAppSPBoolean("REPORT_UPLOAD_LOG", false)){
                OSSLog.enableLog();
            }
        }
    }

    private void initSkin(){
        // The material inflater is registered before loadSkin runs on the next line.
        SkinCompatManager.init(SolteFenApplication.getInstance())
                .addInflater(new SkinMaterialViewInflater());
        SkinCompatManager.init(SolteFenApplication.getInstance()).loadSkin();
    }

    /**
     * True only when the entry with this pid has exactly the package name. A process named
     * "package:suffix" returns false. If listing fails, the system process list is checked instead.
     */
    public boolean shouldInit() {
        String pkgName = SolteFenApplication.getInstance().getPackageName();
        int myPid = android.os.Process.myPid();
        try {
            // Any exception, whether from listing or from reading a process's stat, falls through
            // to the ActivityManager check.
            List<AndroidAppProcess> runningAppProcesses = AndroidProcesses.getRunningAppProcesses();
            for (AndroidAppProcess info : runningAppProcesses) {
                String processName = info.name;
                if (info.stat().getPid() == myPid && pkgName.equals(processName))
                    return true;
            }
        } catch (Exception e) {
            ActivityManager actMgr = (ActivityManager) SolteFenApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = actMgr.getRunningAppProcesses();
            // A null list from getRunningAppProcesses is treated as not the main process.
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == myPid && pkgName.equals(process.processName))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the name listed for this pid, or "" when the pid is absent or listing throws; unlike
     * shouldInit, there is no ActivityManager fallback.
     */
    public String getProcessName() {
        int myPid = android.os.Process.myPid();
        try {
            List<AndroidAppProcess> runningAppProcesses = AndroidProcesses.getRunningAppProcesses();
            for (AndroidAppProcess info : runningAppProcesses) {
                if (info.stat().getPid() == myPid) {
                    return info.name;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * True only when this pid's entry is named exactly "com.seltanex.soltefen:imageedit"; a null
     * or empty process list gives false.
     */
    private boolean isImageEditProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager actMgr = (ActivityManager) SolteFenApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = actMgr.getRunningAppProcesses();
        if(processes == null || processes.isEmpty())
            return false;

        boolean isImageEditProcess = false;
        for(ActivityManager.RunningAppProcessInfo process : processes) {
            if(process.pid == pid && process.processName.equals("com.seltanex.soltefen:imageedit")) {
                isImageEditProcess = true;
                LogHelper.e("process name is " + process.processName);
            }
        }
        return isImageEditProcess;
    }

    /**
     * Reads the "dayima" copywriting value on an io thread, delivers it after 10 seconds and then
     * acts on the main thread. Any value other than the string "false", including a missing key,
     * counts as enabled.
     */
    private void startDayimaADHelper() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(!("false".equals(NormalServerFactory.getSharCopywritings().get("dayima"))));
                subscriber.onCompleted();
            }
        }).delay(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(aBoolean) {
                            // Only ids with id % 4 == 1 go on: 5 gives 1 and starts, while 6 gives
                            // 2 and returns. -1 returns, and so does any other negative id,
                            // because Java's % keeps the sign.
                            if(UserProvider.getUserId() == -1 || UserProvider.getUserId() % 4 != 1)
                                return;

                            // AnalyticService is initialized now and started 10 seconds later, so
                            // start runs at least 20 seconds after the subscription.
                            AnalyticService.getInstance().init(SolteFenApplication.getInstance(), 9);
                            ThreadHelper.postUIThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogHelper.e("H5c", "开启大姨妈广告");
                                    AnalyticService.getInstance().start();
                                }
                            }, 10, TimeUnit.SECONDS);
                        }
                    }
                });

    }

    private void runOnBackground() {
        // An exception from any step is swallowed, and a throw in the first step skips the other
        // two. startDayimaADHelper only builds the Rx chain here; its work runs later on the io
        // scheduler.
        Schedulers.newThread().createWorker().schedule(()->{
            try {
                startDayimaADHelper();
                THStatisticsUtils.initFBUserInfo();
                VideoPlayerManager.getInstance().setClick(true);
            }catch (Exception ignored){
            }

        });
    }
}
