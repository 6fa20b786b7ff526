/*
 * Runs pending moment uploads inside a foreground data-sync service and stops when nothing is
 * left, on an error, or when the system or its own background budget times it out.
 * startUploadService gates each start on isUploadBlocked, on local moments existing and on the
 * static serviceStarting flag, then starts the service and the companion job service. onCreate
 * posts the foreground notification, arms a one-minute background check and initialises the task
 * manager. onStartCommand hands processData to a background thread, which reposts the notice and
 * queues itself on the worker again while runnable tasks remain. On Android 15 and later, static
 * timeout state and two stored timestamps limit background work, and onDestroy restarts the
 * service if a start request arrived while it was stopping.
 */
package com.seltanex.soltefen.uploader;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.pig2019.widgets.NotificationHintManager;
import com.soltefen.th_base.thread.DelayedRunner;
import com.soltefen.th_base.thread.ThreadHelper;

import analytics.EventTracker;
import collection.CollectionUtils2;
import eventbus.EventBus;
import app.upload3.MomentUploadHelper;
import app.notification2.NotificationHelper;
import prefs.PreferenceStore;
import tagging.TagRequest;
import upload.UploadManager;
import upload.UploadStateInfo;
import upload.UploadTaskManager;
import view.Logger2;

import java.util.List;

public class THUploadService extends Service {
    private static final String TAG = "THUploadService";
    /**
     * 5 * 60 * 60 * 1000 = 18,000,000 ms, which is five hours of background work allowed inside
     * one window.
     */
    private static final long BACKGROUND_WORK_MAX_MS = 5 * 60 * 60 * 1000L;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; this is the length of a background window and also how
     * long a stored timeout blocks new starts.
     */
    private static final long TIMEOUT_RETRY_WINDOW_MS = 24 * 60 * 60 * 1000L;
    /**
     * Preference key holding the wall-clock start of the current background window.
     */
    private static final String BACKGROUND_WINDOW_START = "UPLOAD_BACKGROUND_WINDOW_START";

    /**
     * Per instance and never cleared once set; every entry point returns early when it is true.
     */
    public volatile boolean stopping;
    /**
     * Set under the class lock when a start is requested, and cleared in onDestroy or when the
     * start request throws; while it is set, other start requests are dropped.
     */
    public static volatile boolean serviceStarting;
    /**
     * Set when a start request arrives while the live instance is stopping; onDestroy consumes it
     * and starts the service again.
     */
    public static volatile boolean restartPending;
    /**
     * Static, so a timeout outlives the instance that received it and keeps blocking starts
     * through isUploadBlocked.
     */
    public static volatile boolean timedOut;
    /**
     * elapsedRealtime of the last timeout; isUploadBlocked waits 60 seconds after it before a
     * foreground app may clear the timeout.
     */
    public static volatile long timeoutElapsedAt;
    public static volatile THUploadService instance;
    /**
     * processData queues its next pass here; recordTimeout and onDestroy cancel it.
     */
    public final DelayedRunner worker = new DelayedRunner(1000L);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final long createdAtMs = SystemClock.elapsedRealtime();
    /**
     * Reposts itself every minute on the main thread until the service is stopping or the
     * background window is used up; in that case it times the service out with the latest start
     * ID.
     */
    public final Runnable backgroundCheck = new Runnable() {
        @Override
        public void run() {
            if (stopping || !DensityUtils.isAndroid15OrLater()) return;
            if (checkBackgroundWindow()) {
                enterTimeout(lastStartId);
                return;
            }
            mainHandler.postDelayed(this, 60_000L);
        }
    };
    public int lastStartId;
    public long receivedAt;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // If the foreground start failed, markStopping has already queued the stop, so the check
        // and the task setup are skipped.
        if (!startForegroundSafely()) return;
        logState("created_foreground", 0, null);
        mainHandler.postDelayed(backgroundCheck, 60_000L);
        Logger2.logError(TAG, "上传服务 onCreate");

        ThreadHelper.runOnBG(this::startTasks);
    }

    public final void startTasks() {
        startPendingTasks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.logError(TAG, "上传服务 onStartCommand");
        lastStartId = startId;
        // A rejected start still goes through stopSelf, so the service does not linger after this
        // start.
        if (stopping || isUploadBlocked()) {
            stopSelf();
            logState("start_rejected", startId, null);
            return START_NOT_STICKY;
        }
        logState("started", startId, null);

        // processData reads the moment repository, so it runs on a background thread.
        ThreadHelper.runOnBG(() ->
                processData(startId)
        );

        return START_NOT_STICKY;
    }

    public final void startPendingTasks() {
        UploadTaskManager.getInstance().init();
    }

    /**
     * Returns false when the service is stopping or timed out, or when the post to the main thread
     * fails; processData then ends its loop.
     */
    public final boolean postForegroundNotice() {
        if (stopping || timedOut) return false;
        UploadStateInfo stateInfo = UploadManager.getInstance().getUploadStateInfo();
        Notification notification = UploadManager.getInstance().buildNotification(this, stateInfo.getTitle(), stateInfo.getMessage(), null, UploadManager.getInstance().createContentIntent(), false);
        return mainHandler.post(() -> startForegroundNotice(notification));
    }

    public final void startForegroundNotice(Notification notification) {
        if (stopping || timedOut) return;
        startForegroundCompat(notification);
    }

    /**
     * Shows an ongoing placeholder notification at once; any failure to build or show it marks the
     * service stopping.
     */
    public final boolean startForegroundSafely() {
        try {
            return startForegroundCompat(NotificationHelper.createBuilder(this, "soltefen_minor", getString(R.string.tn_upload_title), "")
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .build());
        } catch (RuntimeException e) {
            Log.e(TAG, "创建上传服务初始通知失败", e);
            markStopping();
            return false;
        }
    }

    /**
     * Once the service is stopping or timed out, it does not go to the foreground and makes sure
     * the stop is queued. Both branches use ID 9999, so later notices replace the first one.
     */
    public final boolean startForegroundCompat(Notification notification) {
        if (stopping || timedOut) {
            markStopping();
            return false;
        }
        try {
            if (notification == null) throw new IllegalStateException("上传服务通知为空");
            // Android 14 and later need a foreground service type, so data sync is declared there;
            // older versions pass 0.
            if (DensityUtils.isAndroid14OrLater()) {
                ServiceCompat.startForeground(
                        this,
                        9999,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                ServiceCompat.startForeground(
                        this,
                        9999,
                        notification,
                        0);
            }
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "启动上传前台服务失败", e);
            markStopping();
            return false;
        }
    }

    /**
     * Each pass stops when there are no local moments, reposts the notice, queues the next pass,
     * refreshes hint views and stops if no task is runnable. The next pass is queued before that
     * last check, but markStopping sets stopping, so the queued pass returns at its first line.
     */
    public final void processData(int startId) {
        if (stopping || timedOut) return;
        try {
            if (CollectionUtils2.isEmpty(MomentRepository.getInstance().getAllLocalMoments())) {
                Log.d(TAG, "processData moments is empty");
                markStopping();
                return;
            }
            if (!postForegroundNotice()) return;
            Log.d(TAG, "processData thread:" + Thread.currentThread().getName());
            worker.schedule(() ->
                    processInWorker(startId)
            );
            NotificationHintManager.getInstance().refreshAllViews();
            if (!hasRunnableTasks()) {
                markStopping();
                return;
            }
        } catch (Throwable e) {
            // Any failure ends the loop by stopping the service.
            e.printStackTrace();
            markStopping();
        }
    }

    public final void processInWorker(int startId) {
        processData(startId);
    }

    /**
     * Only the first call acts: it sets the flag and posts the stop to the UI thread.
     */
    public final void markStopping() {
        if (stopping) return;
        stopping = true;
        ThreadHelper.runOnUI(this::stopFromWorker);
    }

    public final void stopFromWorker() {
        stopSelfAndForeground("stop", lastStartId);
    }

    @Override
    public void onTimeout(int startId) {
        // The system reports that a foreground service hit its time limit; both overloads stop at
        // once and report the event.
        enterTimeout(startId);
        reportTimeout("startId:" + startId);
    }

    @RequiresApi(api = Build.VERSION_CODES.VANILLA_ICE_CREAM)
    @Override
    public void onTimeout(int startId, int fgsType) {
        enterTimeout(startId);
        reportTimeout("startId:" + startId + ",fgsType:" + fgsType);
    }

    /**
     * Sets both static timeout fields so isUploadBlocked refuses starts, stops the service and its
     * foreground state at once, and drops pending main-thread callbacks, including
     * backgroundCheck. It then defers the worker cancel and the persisted time to an IO thread.
     */
    public final void enterTimeout(int startId) {
        receivedAt = SystemClock.elapsedRealtime();
        timeoutElapsedAt = receivedAt;
        timedOut = true;
        stopping = true;
        Log.w(TAG, "upload_service timeout_enter," +
                "startId=" + startId +
                ",receivedAt=" + receivedAt);
        stopSelfAndForeground("timeout", startId);
        mainHandler.removeCallbacksAndMessages(null);
        try {
            ThreadHelper.runOnIO(this::recordTimeout);
        } catch (Throwable e) {
        }
    }

    public final void recordTimeout() {
        worker.cancel();
        try {
            // The stored wall-clock time lets isUploadBlocked keep blocking for 24 hours, even
            // after the process restarts.
            PreferenceStore.getInstance().putLong("DATA_SYNC_TIMEOUT_AT", System.currentTimeMillis());
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroy() {
        stopping = true;
        logState("destroy_enter", lastStartId, null);
        mainHandler.removeCallbacksAndMessages(null);
        boolean shouldRestart;
        // Uses the same lock as startUploadService, so a concurrent start either sets
        // restartPending before it is read here or finds serviceStarting cleared.
        synchronized (THUploadService.class) {
            if (instance == this) {
                instance = null;
            }
            serviceStarting = false;
            shouldRestart = restartPending;
            restartPending = false;
        }

        ThreadHelper.runOnIO(worker::cancel);
        Logger2.logError(TAG, "上传服务结束 onDestroy");
        super.onDestroy();
        logState("destroy_complete", lastStartId, null);
        // A timed-out service is not restarted.
        if (shouldRestart && !timedOut) {
            ThreadHelper.runOnBG(THUploadService::startUploadService);
        }
    }

    /**
     * Calls stopSelf and then removes the foreground notification, each wrapped so that a failure
     * in one does not skip the other; the time and error of each call are logged as separate
     * stages.
     */
    public final void stopSelfAndForeground(String stage, int startId) {
        RuntimeException stopSelfError = null;
        long stopSelfStartedAt = SystemClock.elapsedRealtime();
        try {
            stopSelf();
        } catch (RuntimeException e) {
            stopSelfError = e;
        }
        long stopSelfMs = SystemClock.elapsedRealtime() - stopSelfStartedAt;

        RuntimeException stopForegroundError = null;
        long stopForegroundStartedAt = SystemClock.elapsedRealtime();
        try {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        } catch (RuntimeException e) {
            stopForegroundError = e;
        }
        long stopForegroundMs = SystemClock.elapsedRealtime() - stopForegroundStartedAt;
        logState(stage + "_stopSelf,callMs=" + stopSelfMs, startId, stopSelfError);
        logState(stage + "_stopForeground,callMs=" + stopForegroundMs, startId, stopForegroundError);
    }

    /**
     * afterTimeoutMs stays -1 until a timeout sets receivedAt. The custom key is overwritten on
     * every call, so it holds only the latest stage.
     */
    public final void logState(String stage, int startId, Throwable error) {
        long nowMs = SystemClock.elapsedRealtime();
        String message = "stage=" + stage +
                ",version=" + "8.5.2" +
                ",versionCode=" + 8523 +
                ",instance=" + Integer.toHexString(System.identityHashCode(this)) +
                ",startId=" + startId +
                ",ageMs=" + (nowMs - createdAtMs) +
                ",timeoutAt=" + receivedAt +
                ",afterTimeoutMs=" + (receivedAt == 0L ? -1L : nowMs - receivedAt) +
                ",stopping=" + stopping +
                ",timedOut=" + timedOut;
        if (error != null) {
            message += ",error=" + error.getClass().getName() + ":" + error.getMessage();
            Log.e(TAG, message, error);
        } else {
            Log.i(TAG, message);
        }
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("upload_service " + message);
            crashlytics.setCustomKey("UploadServiceStage", message);
        } catch (Throwable firebaseThrowable) {
        }
    }

    public final void reportTimeout(String extras) {
        try {
            ThreadHelper.runOnIO(() -> reportTimeoutToServer(extras));
        } catch (Throwable e) {
        }
    }

    public final void reportTimeoutToServer(String extras) {
        try {
            EventTracker.trackFailureEvent("upload_service_timeout", extras + "," + describeTaskState());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Counts tasks in states 0, 100, 101 or 300, the same set hasRunnableTasks checks; for
     * example, three tasks in states 0, 200 and 300 give taskCount=3,runnableCount=2.
     */
    public final String describeTaskState() {
        try {
            List<THUploadTask> tasks = UploadTaskManager.getInstance().getActiveTasks();
            int runnableCount = 0;
            for (THUploadTask task : tasks) {
                if (task == null) continue;
                int state = task.getState();
                if (state == 0 || state == 100 || state == 101 || state == 300) {
                    runnableCount++;
                }
            }
            return "taskCount=" + tasks.size() + ",runnableCount=" + runnableCount;
        } catch (Throwable ignored) {
            return "taskState=unknown";
        }
    }

    /**
     * Leans towards keeping the service running: a null or empty list, or any failure, returns
     * true, and only a non-empty list with no task in those states returns false.
     */
    public final boolean hasRunnableTasks() {
        try {
            List<THUploadTask> tasks = UploadTaskManager.getInstance().getActiveTasks();
            if (tasks == null || tasks.isEmpty()) return true;
            for (THUploadTask task : tasks) {
                if (task == null) continue;
                int state = task.getState();
                if (state == 0 || state == 100 || state == 101 || state == 300) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            Log.e(TAG, "检查可执行上传任务失败", e);
            return true;
        }
    }

    /** Starts (or wakes) the upload service for the moments waiting to upload. */
    public static void start() {
        startUploadService();
    }

    public static void startUploadService() {
        Logger2.logError(TAG, "上传服务 start");
        // The checks run in order: blocked, then no local moments, then an already-pending start
        // or a timeout; serviceStarting is set only after all of them pass.
        if (isUploadBlocked()) return;
        List<?> moments = null;
        try {
            moments = MomentRepository.getInstance().getAllLocalMoments();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (CollectionUtils2.isEmpty(moments)) {
            return;
        }

        Intent service = new Intent(SolteFenApplication.getInstance(), THUploadService.class);
        synchronized (THUploadService.class) {
            if (serviceStarting) {
                // A service that is already stopping is started again from onDestroy
                THUploadService current = instance;
                if (current != null && current.stopping) {
                    restartPending = true;
                }
                return;
            }
            if (timedOut) {
                return;
            }
            serviceStarting = true;
        }
        try {
            if (DensityUtils.isAndroid8OrLater()) {
                // From Android 8 a started service must go to the foreground soon, which onCreate
                // does through startForegroundSafely.
                ContextCompat.startForegroundService(SolteFenApplication.getInstance(), service);
            } else {
                SolteFenApplication.getInstance().startService(service);
            }
        } catch (Exception e) {
            // Rolls back both flags so a later call can try again.
            synchronized (THUploadService.class) {
                serviceStarting = false;
                restartPending = false;
            }
            Log.e(TAG, "请求启动上传服务失败", e);
            return;
        }
        // Reached only after the start request succeeded.
        THJobService.startJobServiceIfNeeded();
    }

    public static void stopUploadService() {
        Logger2.logError(TAG, "上传服务 stop");
        // The task manager is released first; onDestroy then clears serviceStarting.
        UploadTaskManager.getInstance().release();
        SolteFenApplication.getInstance().stopService(new Intent(SolteFenApplication.getInstance(), THUploadService.class));
    }

    public static void dispatchUploadEvent(TagRequest taggingRequest) {
        // A sticky post keeps the request for subscribers that register later.
        EventBus.getDefault().postSticky(taggingRequest);
        ThreadHelper.runOnIO(MomentUploadHelper::uploadPending);
    }

    public static boolean isUploadBlocked() {
        // Never blocks below Android 15. When timed out, a foreground app unblocks only after 60
        // seconds; otherwise a foreground app clears any timeout. In the background, it blocks
        // when the window is used up or a stored timeout is less than 24 hours old or in the
        // future. For example, a timeout stored 23 hours ago gives 82,800,000 < 86,400,000, so the
        // call blocks and sets timedOut again. Older stored timeouts are removed.
        if (!DensityUtils.isAndroid15OrLater()) return false;
        if (timedOut) {
            long elapsed = SystemClock.elapsedRealtime() - timeoutElapsedAt;
            if (AppState.isAppForeground && elapsed >= 60_000L) {
                resetTimeout();
                return false;
            }
            return true;
        }
        if (AppState.isAppForeground) {
            resetTimeout();
            return false;
        }
        if (checkBackgroundWindow()) return true;
        try {
            long timeoutAt = PreferenceStore.getInstance().getLong("DATA_SYNC_TIMEOUT_AT", 0L);
            long now = System.currentTimeMillis();
            if (timeoutAt > 0 && (now <= timeoutAt || now - timeoutAt < TIMEOUT_RETRY_WINDOW_MS)) {
                timedOut = true;
                return true;
            }
            if (timeoutAt > 0) {
                PreferenceStore.getInstance().remove("DATA_SYNC_TIMEOUT_AT");
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Clears both the in-memory and the stored timeout.
     */
    public static void resetTimeout() {
        timedOut = false;
        timeoutElapsedAt = 0L;
        try {
            PreferenceStore.getInstance().remove("DATA_SYNC_TIMEOUT_AT");
        } catch (Throwable e) {
        }
    }

    /**
     * Writes a new window start when none is stored or the stored one is 24 hours old, and returns
     * false then. Otherwise it returns true once five hours have passed or the clock is behind the
     * start. For example, a window started at T blocks at T+6h; at T+25h a new window begins and
     * the call returns false.
     */
    public static boolean checkBackgroundWindow() {
        if (!DensityUtils.isAndroid15OrLater() || AppState.isAppForeground) return false;
        long now = System.currentTimeMillis();
        long windowStart = PreferenceStore.getInstance().getLong(BACKGROUND_WINDOW_START, 0L);
        if (windowStart == 0L || now - windowStart >= TIMEOUT_RETRY_WINDOW_MS) {
            PreferenceStore.getInstance().putLong(BACKGROUND_WINDOW_START, now);
            return false;
        }
        return now < windowStart || now - windowStart >= BACKGROUND_WORK_MAX_MS;
    }

    public static void clearBackgroundWindowStart() {
        if (!DensityUtils.isAndroid15OrLater()) return;
        // Removing the key makes the next background check start a new window.
        PreferenceStore.getInstance().remove(BACKGROUND_WINDOW_START);
    }
}
