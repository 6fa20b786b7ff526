/*
 * Builds analytics events and reports them to up to three sinks: the app's local analytics logger,
 * the sentinel statistics manager and, on the Google Play channel, AppsFlyer. Each static track
 * method takes or looks up a member or baby id and fills a Builder with the event name, ordered
 * params and sink flags. It then calls send, which appends a region suffix and hands dispatch to
 * the IO thread, and then sends the AppsFlyer copy on the caller's thread. A separate path zips
 * local databases and logs, uploads the archive and files a feedback entry that references the
 * upload result. Static state records whether a register login was already reported.
 */
package analytics;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.AnalyticsUtils;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ZipUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.uploader.beans.THUploadFileTask;
import com.soltefen.sentinel.StatisticsManager;
import com.soltefen.th_base.date.DateFormats;
import com.soltefen.th_base.thread.ThreadHelper;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.collections.UploadReporter;
import app.imageload.ImageUtils;
import app.storage.FileUtils;
import prefs.PreferenceStore;
import callback.ResultCallback2;
import view.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class EventTracker {
    /**
     * Gates collectLogsIfEnabled; when false, no logs are collected.
     */
    public static boolean logReportEnabled;
    /**
     * Process-wide guard so login_register_done is reported at most once until
     * resetRegisterReported clears it.
     */
    private static boolean registerReported = false;


    /**
     * Insertion order matters: the first two values become the sentinel's p1 and p2, both in
     * dispatch and in the debug log line of send.
     */
    private final LinkedHashMap<String, String> params;
    /**
     * Sink switches set through Builder.withFlag; local logging is on and sentinel reporting off
     * unless a caller changes them.
     */
    private boolean localEnabled = true;
    private boolean sentinelEnabled = false;
    /**
     * -1 when no member or baby is known; passed to the sentinel report unchanged.
     */
    private long memberId = -1L;
    /**
     * An empty name makes send return without reporting anything.
     */
    private String eventName = "";

    private EventTracker() {
        params = new LinkedHashMap<>(1);
    }


    /**
     * Gathers the two local database files when present, the OSS log CSV only when it holds at
     * least 50 bytes, and a freshly written Report.log with the current time. It zips them into
     * the cache directory and uploads the archive. A zip failure or a missing archive ends the run
     * silently; otherwise LogReportCallback removes the zip when the feedback request answers.
     */
    private static void collectAndUploadLogs() {
        List<String> files = new ArrayList<>();
        String databasePath = SolteFenApplication.getInstance().getFilesDir().getParent() + "/databases/th_lego";
        if (ImageUtils.Companion.fileExists(databasePath)) {
            files.add(databasePath);
        }
        databasePath = SolteFenApplication.getInstance().getFilesDir().getParent() + "/databases/OfflineDataCache.db";
        if (ImageUtils.Companion.fileExists(databasePath)) {
            files.add(databasePath);
        }
        // Android 10 and later read the OSS log from internal files storage; earlier versions read
        // it from the external storage root.
        File log = new File((DensityUtils.isAndroid10OrLater() ? SolteFenApplication.getInstance().getFilesDir().getPath() : Environment.getExternalStorageDirectory().getAbsolutePath()) + "/OSSLog/logs.csv");
        if (log.exists() && log.length() >= 50) {
            files.add(log.getAbsolutePath());
        }
        String path = FileUtils.getCacheDirPath(SolteFenApplication.getInstance()) + "/Report.log";
        FileUtils.writeString(path, "记录时间:" + DateUtils2.formatDateTimeSeconds(new Date()).toString());
        if (ImageUtils.Companion.fileExists(path)) {
            files.add(path);
        }

        if (!files.isEmpty()) {
            File zipFile = new File(
                    FileUtils.getCacheDirPath(SolteFenApplication.getInstance()) +
                            "/logs_" +
                            DateFormats.Companion.format2(new Date()) +
                            ".zip");
            try {
                ZipUtils.zipFiles(files, zipFile.getAbsolutePath());
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
            if (!zipFile.exists()) {
                return;
            }
            uploadLogFile("【Ignore】Report log in:", zipFile.getAbsolutePath(), null, "error_db", new LogReportCallback(zipFile));
        }
    }

    /**
     * Collection touches files and the network, so it is moved to the IO thread.
     */
    public static void collectLogsIfEnabled() {
        if (logReportEnabled) {
            ThreadHelper.runOnIO(EventTracker::collectAndUploadLogs);
        }
    }


    public static void init() {
    }

    /**
     * Only runs on the Google Play channel. Params are copied into an Object-valued map for
     * AppsFlyer. Callers pass the name they were given, so AppsFlyer sees it without the
     * _global/_cn suffix that send adds and without the region param that dispatch adds.
     */
    private static void sendToAppsFlyer(String eventName, EventTracker event) {
        if (DensityUtils.isGooglePlayChannel()) {
            LinkedHashMap<String, String> map = event.params;
            Set<String> objectSet = map.keySet();
            HashMap<String, Object> hashMap = new HashMap<>();
            for (String key : objectSet
                    ) {
                hashMap.put(key, map.get(key));
            }
            AppsFlyerLib.getInstance().logEvent(SolteFenApplication.getInstance(), eventName, hashMap);
        }
    }

    /**
     * Wraps the file path in a bare moment so the shared uploader can send it. The task from
     * createTask is run directly on the calling thread, and every listener callback is forwarded
     * to submitLogFeedback.
     */
    public static void uploadLogFile(String submitContent, String logFilePath, String objectName, String contentType, ResultCallback2 callback) {
        NMoment uploadBean = NMoment.createSimpleMoment();
        uploadBean.local_res_path = logFilePath;
        THUploadFileTask fileTask = new THUploadFileTask(uploadBean, (objectName));
        fileTask.addUploadTaskListener((imgServer, progress, statusCode, resultData) -> submitLogFeedback(submitContent, contentType, callback, imgServer, progress, statusCode, resultData));
        fileTask.createTask(null).run();
    }

    /**
     * Acts only on status 200, so the callback is never called for any other status. The upload
     * result is appended to the title and also sent as the single attachment entry. The entry is
     * filed under the current member's baby id, or -1 when no member is set. SendCallback later
     * passes that same result string back to callback on success, or null on error.
     */
    public static void submitLogFeedback(String title, String contentType, ResultCallback2 callback, String imgServer, double progress, int statusCode, String resultData) {
        if (statusCode == 200) {
            List<String> list = new ArrayList<>();
            list.add(resultData);
            IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
            long babyId = currentMember != null ? currentMember.getBabyId() : -1L;
            UserApi
                    .sendFeedback(babyId, title + "\n" + resultData, "feedback@mail.example", contentType, list)
                    .subscribe(new SendCallback(callback, resultData));
        }
    }

    /**
     * A null member id falls back to trackUserEvent, which looks up the current member's baby
     * instead.
     */
    public static void trackEvent(Long memberId, String eventName) {
        if (memberId == null) {
            trackUserEvent(eventName);
            return;
        }
        EventTracker event = Builder.createFor(memberId, eventName)
                .withFlag(3, AppState.enabledDefault && StringCheck.isAllowed(eventName))
                .build();
        event.send();
        sendToAppsFlyer(eventName, event);
    }

    public static void trackEventWithSource(Long mid, String eventName, String key, String value) {
        trackEventDetailed(mid, eventName, key, value, null, null);
    }

    public static void trackEventDetailed(Long mid, String eventName, String pKey, String pValue, String statusKey, String statusVal) {
        // withMemberId ignores ids of zero or less, so a null or non-positive mid leaves the
        // default -1. Params go in as pKey, then the optional status pair, then the VIP status,
        // and that order fixes what the sentinel gets as p1 and p2. Example: mid 7, vip_page,
        // source=home and no status pair give {source=home, status=no_vip}, unless baby 7 is
        // cached and is a VIP account.
        Builder builder = Builder.create()
                .withMemberId(mid != null ? mid : -1L)
                .withEventName(eventName)
                .withParam(pKey, pValue)
                .withFlag(3, AppState.enabledDefault && StringCheck.isAllowed(eventName));
        if (!TextUtils.isEmpty(statusKey) && !TextUtils.isEmpty(statusVal)) {
            builder.withParam(statusKey, statusVal);
        }
        // Only the three VIP page names get a status param; it is vip only when mid is non-null,
        // the baby is in BabyCache and it is a VIP account.
        if ("vip_page_global".equals(eventName) || "vip_page_cn".equals(eventName) || "vip_page".equals(eventName)) {
            builder.withParam("status",
                    (mid != null ?
                            (BabyCache.getInstance().getBaby(mid) != null ?
                                    BabyCache.getInstance().getBaby(mid).isVipAccount() : false) : false) ?
                            "vip" : "no_vip");
        }
        EventTracker event = builder.build();
        event.send();
        sendToAppsFlyer(eventName, event);
    }


    public static void trackUserEvent(String eventName) {
        long babyId;
        try {
            // A missing current member throws here and is caught, leaving -1 as the id.
            babyId = FamilyMemberCache.getInstance().getBabyIdOf(FamilyMemberCache.getInstance().getCurrentMember().getMId());
        } catch (Throwable e) {
            babyId = -1L;
        }

        // Flag 2 keeps local logging on, which is already its default.
        EventTracker event = Builder.createFor(babyId, eventName)
                .withFlag(3, AppState.enabledDefault && StringCheck.isAllowed(eventName))
                .withFlag(1, true)
                .withFlag(2, true)
                .build();

        event.send();
        sendToAppsFlyer(eventName, event);
    }

    public static void trackEventWithPair(String eventName, String pKey, String pValue) {
        long babyId;
        try {
            babyId = FamilyMemberCache.getInstance().getBabyIdOf(FamilyMemberCache.getInstance().getCurrentMember().getMId());
        } catch (Throwable e) {
            babyId = -1L;
        }
        EventTracker event = Builder.createFor(babyId, eventName)
                .withParam(pKey, pValue)
                .withFlag(3, AppState.enabledDefault && StringCheck.isAllowed(eventName))
                .build();
        event.send();
        sendToAppsFlyer(eventName, event);
    }

    /**
     * Tracks an event of the current member's baby with one positional value (left out when empty).
     */
    public static void track(String eventName, String value) {
        track(eventName, value, null);
    }

    /**
     * Tracks an event of the current member's baby with up to two positional values; empty values
     * are left out, so the sentinel p1/p2 keep their order.
     */
    public static void track(String eventName, String value1, String value2) {
        long babyId;
        try {
            babyId = FamilyMemberCache.getInstance().getBabyIdOf(FamilyMemberCache.getInstance().getCurrentMember().getMId());
        } catch (Throwable e) {
            babyId = -1L;
        }
        Builder builder = Builder.createFor(babyId, eventName)
                .withFlag(3, AppState.enabledDefault && StringCheck.isAllowed(eventName));
        // The keys stay p1 and p2 in the map, but if value1 is empty, value2 is the first map
        // value and reaches the sentinel as its p1.
        if (!TextUtils.isEmpty(value1))
            builder.withParam("p1", value1);
        if (!TextUtils.isEmpty(value2))
            builder.withParam("p2", value2);
        EventTracker event = builder.build();
        event.send();
        sendToAppsFlyer(eventName, event);
    }

    public static void trackFailureEvent(String eventName, String reason) {
        trackFailureReasons(eventName, reason, null);
    }

    public static void trackFailureReasons(String eventName, String reason1, String reason2) {
        long babyId;
        try {
            babyId = FamilyMemberCache.getInstance().getBabyIdOf(FamilyMemberCache.getInstance().getCurrentMember().getMId());
        } catch (Throwable e) {
            babyId = -1L;
        }
        // Unlike the other track methods, this one always turns sentinel reporting on, whatever
        // AppState.enabledDefault or the name check would say.
        Builder builder = Builder.createFor(babyId, eventName)
                .withFlag(1, true)
                .withFlag(2, true)
                .withFlag(3, true);
        if (!TextUtils.isEmpty(reason1))
            builder.withParam("reason", reason1);
        if (!TextUtils.isEmpty(reason2))
            builder.withParam("reason2", reason2);
        EventTracker event = builder.build();
        event.send();
        sendToAppsFlyer(eventName, event);
    }

    /**
     * Runs on the IO thread. Local logging needs a region param, so when it is absent it is added
     * to a copy, which leaves params and its order untouched for the sentinel step. Exceptions
     * from either sink are caught so that one failure does not stop the other.
     */
    private void dispatch() {
        if (localEnabled) {
            try {
                if (params.containsKey("region"))
                    AnalyticsUtils.logEvent(SolteFenApplication.getInstance(), eventName, params);
                else {
                    HashMap<String, String> drawParams = new HashMap<>(params);
                    drawParams.put("region", Global.isOverseasRegion() ? "global" : "cn");
                    AnalyticsUtils.logEvent(SolteFenApplication.getInstance(), eventName, drawParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (sentinelEnabled) {
            StatisticsManager tracker = StatisticsManager.getInstance();
            try {
                // Fills in the session user id only if the manager has none yet (zero or
                // negative).
                if (tracker.getUserId() <= 0L) {
                    tracker.setUserId(UserSession.getUserId());
                }
                Iterator<String> values = params.values().iterator();
                String p1 = values.hasNext() ? values.next() : null;
                // Reads a second value only when there are at least two, so an event with one
                // param reports p2 as null.
                String p2 = params.size() > 1 ? values.next() : null;
                tracker.reportClientEvent(memberId, eventName, p1, p2);
            } catch (Throwable e) {
                e.printStackTrace();
                Logger2.logError("THStatisticsUtils", e.getMessage());
                try {
                    // On failure a substitute event carries the error message as p1 so that the
                    // problem still reaches the sentinel; a failure of that report is swallowed.
                    tracker.reportClientEvent(memberId, "统计出错了", "E1:" + e.getMessage(), null);
                } catch (Throwable ignored) {
                }
            }
        }
    }


    /**
     * Appends _global or _cn to eventName in place before scheduling, so dispatch reports the
     * suffixed name; for example, login_done becomes login_done_cn outside the overseas region.
     * The log line includes the process name only on Android 9 and later, where
     * Application.getProcessName exists.
     */
    public void send() {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        eventName += Global.isOverseasRegion() ? "_global" : "_cn";
        Iterator<String> values = params.values().iterator();
        String p1 = params.size() > 0 ? values.next() : null;
        String p2 = params.size() > 1 ? values.next() : null;
        Logger2.logError("THStatistics", "发送事件:" + eventName + "=" + p1 + "=" + p2 + "=" + Thread.currentThread().getName() + "=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : ""));
        ThreadHelper.runOnIO(this::dispatch);
    }

    public static void resetRegisterReported() {
        registerReported = false;
    }

    public static void triggerSync() {
        UploadReporter reporter = new UploadReporter();
        reporter.reportUploadStats();
    }

    /**
     * Empty modes are ignored. qq_connect is reported as qq but stored raw. A repeated register
     * call returns before the preference write, so LATEST_LOGIN_TYPE is updated only by the first
     * register report and by every plain login.
     */
    public static void trackLogin(boolean isRegister, String modeRaw) {
        if (TextUtils.isEmpty(modeRaw)) {
            return;
        }
        String mode = "qq_connect".equals(modeRaw) ? "qq" : modeRaw;
        if (isRegister) {
            if (registerReported) {
                return;
            }
            registerReported = true;
            trackEventWithSource(null, "login_register_done", "source", mode);
        } else {
            trackEventWithSource(null, "login_done", "source", mode);
        }
        PreferenceStore.getInstance().putString("LATEST_LOGIN_TYPE", modeRaw);
    }

    /**
     * Fills one EventTracker in place; build returns that same instance, so params added after
     * build still change it.
     */
    public static class Builder {
        private final EventTracker event;

        private Builder() {
            event = new EventTracker();
        }

        private Builder(long memberId, String eventName) {
            this();
            this.event.memberId = memberId;
            this.event.eventName = eventName;
        }

        /**
         * Starts with an empty name, so withEventName must be called or send drops the event.
         */
        static Builder create() {
            return new Builder();
        }

        static Builder createFor(long memberId, String eventName) {
            return new Builder(memberId, eventName);
        }

        /**
         * A repeated key replaces the value but keeps its first position in the order.
         */
        Builder withParam(String key, String value) {
            event.params.put(key, value);
            return this;
        }

        public EventTracker build() {
            return event;
        }

        Builder withMemberId(long memberId) {
            if (memberId > 0L) {
                this.event.memberId = memberId;
            }
            return this;
        }

        Builder withEventName(String eventName) {
            this.event.eventName = eventName;
            return this;
        }

        // 2 switches local analytics logging, 3 switches sentinel reporting; other values are ignored
        Builder withFlag(int flags, boolean condition) {
            switch (flags) {
                case 2:
                    event.localEnabled = condition;
                    break;
                case 3:
                    event.sentinelEnabled = condition;
                    break;
            }
            return this;
        }
    }
}
