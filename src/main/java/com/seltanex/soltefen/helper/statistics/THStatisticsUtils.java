/*
 * Builds analytics events and sends them to Umeng, an in-house statistics processor and AppsFlyer,
 * and uploads log bundles as feedback. Callers either chain a Builder and call post, or use the
 * static recordEvent helpers, which pick the server flag and then record the same name to
 * AppsFlyer. post runs the sends on an IO thread and reads the parameter map in insertion order. A
 * static flag limits the register event to one per clearRegisterRecord cycle, and reportLogs zips
 * local databases and logs, then sends the archive through reportFileBG.
 */
package com.seltanex.soltefen.helper.statistics;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.appsflyer.AppsFlyerLib;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ZipUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.monitor.database.dba.THMNUploadDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.uploader.beans.THUploadFileTask;
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.th_base.date.DateTools;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import okhttp3.ResponseBody;

public class THStatisticsUtils {

    public static final String TAG = "THStatisticsUtils";

    /**
     * Fills one THStatisticsUtils instance in place; build returns that same object rather than a
     * copy.
     */
    public static class Builder {
        public static final int SHARE_FACEBOOK = 1;
        public static final int SHARE_UMENG = 2;
        public static final int SHARE_OUR_SERVER = 3;

        private final THStatisticsUtils data;

        public static Builder newInstance(){
            return new Builder();
        }

        public static Builder newInstance(String eventName){
            return new Builder(eventName);
        }

        /**
         * The babyId here is stored as given, unlike setBabyId, which drops values of zero or
         * below.
         */
        public static Builder newInstance(long babyId, String eventName){
            return new Builder(babyId, eventName);
        }

        private Builder() {
            data = new THStatisticsUtils();
        }

        private Builder(String eventName){
            this();
            data.eventName = eventName;
        }

        private Builder(long babyId, String eventName){
            this();
            data.babyId = babyId;
            data.eventName = eventName;
        }

        public Builder setBabyId(long babyId) {
            // Non-positive ids are ignored, so passing -1 keeps the default of -1.
            if(babyId > 0)
                data.babyId = babyId;
            return this;
        }

        public Builder setEventName(String eventName) {
            data.eventName = eventName;
            return this;
        }

        public Builder addParameter(String key, String value) {
            data.parameter.put(key, value);
            return this;
        }

        public Builder setPostTo(int postTo, boolean isPost) {
            switch (postTo){
                case SHARE_FACEBOOK:
                    break;
                case SHARE_UMENG:
                    data.postToUmeng = isPost;
                    break;
                case SHARE_OUR_SERVER:
                    data.postToOurServer = isPost;
                    break;
            }
            return this;
        }

        public THStatisticsUtils build() {
            return data;
        }
    }

    /**
     * Umeng sending is on unless a caller turns it off; server sending is off unless a caller
     * turns it on.
     */
    private boolean postToUmeng = true;
    private boolean postToOurServer = false;
    private long babyId = -1;
    private String eventName = "";
    /**
     * Insertion order matters: post sends only the first two values to the server, so the order of
     * addParameter calls picks what the server gets.
     */
    private final LinkedHashMap<String, String> parameter;

    private THStatisticsUtils() {
        parameter = new LinkedHashMap<>(1);
    }

    public static void reportUploadSpeed(){
        new THMNUploadDBA().reportUploadSpeed();
    }

    public void post() {
        if(TextUtils.isEmpty(eventName))
            return;

        // The suffix is appended to the field itself, so "vip_page" becomes "vip_page_cn" for a
        // non-overseas account before any sending or logging.
        eventName += (Global.isOverseaAccount()?"_global":"_cn");
        // Logs the first two parameter values, or null where fewer exist, plus the thread name
        // and, from Android P on, the process name.
        Iterator<String> values = parameter.values().iterator();
        LogHelper.e("THStatistics", "发送事件:" + eventName + "=" + (parameter.size() > 0 ? values.next() : null)
                + "=" + (parameter.size() > 1 ? values.next() : null)
                + "=" + Thread.currentThread().getName()
                + "=" + ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? Application.getProcessName() : "")
        );
        ThreadHelper.runOnIO(() -> {
            if(postToUmeng){
                try {
                    // A caller-given region is kept; otherwise a copy gets region "global" or
                    // "cn", so the builder's own map is left unchanged.
                    if(parameter.containsKey("region")){
                        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), eventName, parameter);
                    }else {
                        HashMap<String, String> param = new HashMap<>(parameter);
                        param.put("region", Global.isOverseaAccount()?"global":"cn");
                        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), eventName, param);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(postToOurServer){
                try {
                    // Keys are dropped here; for example recordEvent(null, "login_done", "source",
                    // "qq") sends "qq" as the first value and null as the second.
                    Iterator<String> values1 = parameter.values().iterator();
                    StatisticsProcessor.getInstance()
                            .postEvent(babyId, eventName, parameter.size() > 0 ? values1.next() : null, parameter.size() > 1 ? values1.next() : null);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    LogHelper.e(TAG, ex.getMessage());
                    // If sending fails, a second event carrying "E1:" plus the error message is
                    // tried; any failure of that one is swallowed.
                    try {
                        StatisticsProcessor.getInstance().postEvent(babyId, "统计出错了", "E1:" + ex.getMessage(), null);
                    } catch (Throwable t) {

                    }
                }
            }
        });
    }

    /**
     * @param eventName 事件名称
     */
    public static void recordEventOnlyToOurServer(String eventName, String reason){
        recordEventOnlyToOurServer(eventName, reason, null);
    }

    /**
     * Sends the event to Umeng and the in-house server, then to AppsFlyer. Blank reasons are left
     * out of the parameters.
     */
    public static void recordEventOnlyToOurServer(String eventName, String reason, String reason2){
        long babyId = -1;
        try {
            // If there is no selected member or the lookup throws, babyId stays -1.
            babyId = MemberProvider.getInstance().getBabyIdByMemberId(MemberProvider.getInstance().getCurrentSelectedMember().getMId());
        }catch (Throwable e){
            //这里可以捕获一次异常
        }
        Builder builder = THStatisticsUtils.Builder.newInstance(babyId, eventName)
                .setPostTo(THStatisticsUtils.Builder.SHARE_FACEBOOK, true)
                .setPostTo(THStatisticsUtils.Builder.SHARE_OUR_SERVER, true)
                .setPostTo(THStatisticsUtils.Builder.SHARE_UMENG, true);
        if(!TextUtils.isEmpty(reason)) {
            builder.addParameter("reason", reason);
        }
        if(!TextUtils.isEmpty(reason2)) {
            builder.addParameter("reason2", reason2);
        }

        builder.build().post();

        //AppsFlyer Record
        recordToAppsFlyer(eventName);
    }

    /**
     * Server sending needs both the global switch and StatisticsKeys to accept the unsuffixed
     * name; Umeng stays on by default.
     */
    public static void recordEvent(String eventName){
        Builder.newInstance(eventName)
                .setPostTo(Builder.SHARE_OUR_SERVER, GlobalData.postStatisticsDataToOurServer && StatisticsKeys.isNeedPostToServer(eventName))
                .setPostTo(Builder.SHARE_FACEBOOK, true)
                .setPostTo(Builder.SHARE_UMENG, true)
                .build()
                .post();
        //AppsFlyer Record
        recordToAppsFlyer(eventName);
    }

    /**
     * Only the server flag is set, so Umeng keeps its default of true.
     */
    public static void recordEvent(String eventName, String key, String value){
        Builder.newInstance(eventName)
                .addParameter(key, value)
                .setPostTo(Builder.SHARE_OUR_SERVER, GlobalData.postStatisticsDataToOurServer && StatisticsKeys.isNeedPostToServer(eventName))
                .build()
                .post();
        //AppsFlyer Record
        recordToAppsFlyer(eventName);
    }

    public static void recordEvent(Long babyId, String eventName){
        // A null id falls back to the no-baby overload, which leaves babyId at -1.
        if(babyId == null){
            recordEvent(eventName);
            return;
        }

        Builder.newInstance(babyId, eventName)
                .setPostTo(Builder.SHARE_OUR_SERVER, GlobalData.postStatisticsDataToOurServer && StatisticsKeys.isNeedPostToServer(eventName))
                .build()
                .post();
        //AppsFlyer Record
        recordToAppsFlyer(eventName);
    }

    public static void recordEvent(Long babyId, String eventName, String key, String value){
        recordEvent(babyId, eventName, key, value, null, null);
    }

    /**
     * The second pair is added only when both key2 and value2 are non-empty.
     */
    public static void recordEvent(Long babyId, String eventName, String key, String value, String key2, String value2){
        Builder builder = Builder.newInstance()
                .setBabyId(babyId != null ? babyId : -1)
                .setEventName(eventName)
                .addParameter(key, value)
                .setPostTo(Builder.SHARE_OUR_SERVER, GlobalData.postStatisticsDataToOurServer && StatisticsKeys.isNeedPostToServer(eventName));
        if(!TextUtils.isEmpty(key2) && !TextUtils.isEmpty(value2))
            builder.addParameter(key2, value2);

        // Matches the name before post adds its region suffix. The status parameter comes after
        // key2, so the server receives it as its second value only when no second pair was added.
        if("vip_page_global".equals(eventName)
                || "vip_page_cn".equals(eventName)
                || "vip_page".equals(eventName)){
            boolean vip = false;
            // A baby that is missing, or a null id, counts as no_vip.
            if(babyId != null && BabyProvider.getInstance().getBabyById(babyId) != null){
                vip = BabyProvider.getInstance().getBabyById(babyId).isVipAccount();
            }
            builder.addParameter("status", vip ? "vip" : "no_vip");
        }

        builder.build()
                .post();
        //AppsFlyer Record
        recordToAppsFlyer(eventName);
    }

    /**
     * Runs only on the Google channel and sends an empty value map, so AppsFlyer gets the event
     * name alone.
     */
    private static void recordToAppsFlyer(String eventName){
        //AppsFlyer Record
        if(DeviceUtils.isGoogleChannel()){
            AppsFlyerLib.getInstance().logEvent(SolteFenApplication.getInstance(), eventName, new HashMap<>());
        }
    }

    /**
     * Tells Facebook's app events which user this is; nothing is set before a user signs in.
     */
    public static void initFBUserInfo() {
        long userId = com.seltanex.soltefen.repository.provider.UserProvider.getUserId();
        if (userId > 0)
            com.facebook.appevents.AppEventsLogger.setUserID(String.valueOf(userId));
    }

    //只允许记录一次注册统计
    private static boolean recordOnceRegister = false;
    /**
     * Lets the next register call record its event again.
     */
    public static void clearRegisterRecord(){
        recordOnceRegister = false;
    }
    /**
     * Records login_done on every login, but login_register_done only the first time until
     * clearRegisterRecord resets the flag. An empty type returns before anything is recorded or
     * stored.
     */
    public static void userLoginOrRegister(boolean isRegister, String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        //将qq_connect换成qq
        String source = "qq_connect".equals(type) ? "qq" : type;
        // The static flag is read and set without locking.
        if (isRegister) {
            if(recordOnceRegister)
                return;
            recordOnceRegister = true;

            recordEvent(null, "login_register_done", "source", source);
        }else{
            recordEvent(null, "login_done", "source", source);
        }

        // Stores the raw type, so "qq_connect" is saved as-is even though the event reports "qq".
        SoltefenKVProvider.getInstance().putAppKVString("LATEST_LOGIN_TYPE", type);
    }

    /**
     * Uploads in_file as a simple moment. Once the upload reports code 200, sends feedback whose
     * text is content plus a newline and the uploaded file reference. The callback gets that
     * reference after the feedback call succeeds and null if it errors; for any other upload code
     * the callback is never called.
     */
    public static void reportFileBG(String content, final String in_file, String email, String issueType, BBSimpleCallback<String> callback) {
        NMoment moment = NMoment.createSimpleMoment();
        moment.local_res_path = in_file;
        THUploadFileTask task = new THUploadFileTask(moment, email);
        task.addUploadTaskListener((taskName, status, errorCode, uploadFile) -> {
            if (errorCode == 200) {
                final List<String> suggestImgs = new ArrayList<>();
                suggestImgs.add(uploadFile);
                UserServerFactory.feedback(-1, content + "\n" + uploadFile, "feedback@mail.example", issueType, suggestImgs)
                        .subscribe(new BaseRxSubscriber<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                if(null != callback) {
                                    callback.onCallback(uploadFile);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(null != callback) {
                                    callback.onCallback(null);
                                }
                            }
                        });


            }
        });
        // Creates the upload task and runs it at once; the listener added above is what continues
        // the flow.
        task.createTask(null).run();
    }

    /**
     * Public, mutable switch that reportLogs checks before it does anything.
     */
    public static boolean autoReportLogs = false;

    public static void reportLogs() {
        if (!autoReportLogs) {
            return;
        }

        // Everything below runs on an IO thread; each candidate file is added only if it exists.
        ThreadHelper.runOnIO(() -> {
            List<String> logs = new ArrayList<>();
            String dbPath = SolteFenApplication.getInstance().getFilesDir().getParent() + "/databases/th_lego";
            if (PhotoTools.Companion.checkPhotoExistsBG(dbPath)) {
                logs.add(dbPath);
            }

            dbPath = SolteFenApplication.getInstance().getFilesDir().getParent() + "/databases/OfflineDataCache.db";
            if (PhotoTools.Companion.checkPhotoExistsBG(dbPath)) {
                logs.add(dbPath);
            }

            // On devices where isUpAsQ holds, the OSS log is read from internal files; otherwise
            // it is read from the external storage root. Files under 50 bytes are skipped.
            String ossLogsPath = (DeviceUtils.isUpAsQ() ? SolteFenApplication.getInstance().getFilesDir().getPath() : Environment.getExternalStorageDirectory().getAbsolutePath()) + "/OSSLog/logs.csv";
            File f = new File(ossLogsPath);
            if (f.exists() && f.length() >= 50) {
                logs.add(f.getAbsolutePath());
            }

            String errlog = SolteFenApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/Report.log";
            // Writes a timestamp into Report.log, so the archive has at least this file whenever
            // the write succeeds.
            FileUtils.saveStringToFile(errlog, "记录时间:" + DateHelper.formatYMDHMSDate(new Date()).toString());
            if (PhotoTools.Companion.checkPhotoExistsBG(errlog)){
                logs.add(errlog);
            }

            if (!logs.isEmpty()) {
                // The timestamp in the file name keeps each archive's name distinct.
                final File file = new File(SolteFenApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/logs_" + DateTools.Companion.formatYYYYMMDDHHMMSS(new Date()) + ".zip");
                try {
                    // A zip failure ends the report silently and uploads nothing.
                    ZipUtils.zipFiles(logs, file.getAbsolutePath());
                }catch (Throwable e){
                    e.printStackTrace();
                    return;
                }

                if (!file.exists()) {
                    return;
                }

                reportFileBG("【Ignore】Report log in:", file.getAbsolutePath(), null, "error_db", new BBSimpleCallback<String>() {
                    @Override
                    public void onCallback(String result) {
                        // The archive is deleted whether the feedback succeeded or failed; OSS
                        // logging is turned off only after a successful send.
                        file.delete();
                        if (!TextUtils.isEmpty(result)) {
                            OSSLog.disableLog();
                        }
                    }
                });
            }
        });
    }

    public static void recordMomentUpload() {
    }

    /** Records that a timeline album row showed the VIP expiry tips over its cover ("vip_cover"). */
    public static void recordVIPCover() {
        recordEvent("vip_cover");
    }
}
