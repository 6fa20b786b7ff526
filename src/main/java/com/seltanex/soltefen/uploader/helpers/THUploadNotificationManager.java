/*
 * Builds the upload queue's status text and the system notification that mirrors it.
 * queryUploadStateCopywriting reads every uploading, waiting or failed task from
 * THUploadTaskManager, tallies them by kind and state into a fresh UploadStateInfo, picks a title
 * and content line, and then swaps that object into the volatile uploadState field in one write.
 * Readers call getUploadStateInfo, which returns the stored state at once and asks the throttled
 * executor to recompute it in the background. The notification uses one fixed id, so each show
 * replaces the last, and tapping it opens UploadQueueActivity.
 */
package com.seltanex.soltefen.uploader.helpers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.views.upload.queue.mvp.UploadQueueActivity;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.ThrottleFirstExecutor;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.notification.NotificationHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * 通知栏二级状态文案生成逻辑
 */
public class THUploadNotificationManager {

    public static final String TAG = "THUploadManager";
    /**
     * Shared by showUploadSystemNotification and clearAll, so both address the same single
     * notification; getPendingIntent uses this value minus one as its request code.
     */
    public static final int UPLOAD_NOTIFICATION_ID = 9999;

    /**
     * 为了显示系统照片、在上传队列中同时显示，统一采用节流规则
     */
    private final ThrottleFirstExecutor throttleExecutor = new ThrottleFirstExecutor(600L);

    /**
     * Replaced by a new object after each query, so readers never see a half-filled state.
     */
    private volatile UploadStateInfo uploadState = new UploadStateInfo();

    /**
     * The holder class is initialized by the JVM only on first use, so the instance is created
     * once, on the first getInstance call.
     */
    public static THUploadNotificationManager getInstance() {
        return THUploadNotificationManager.HolderClass.INSTANCE;
    }

    /**
     * Read and incremented only in the all-waiting check of queryUploadStateCopywriting, and set
     * back to zero whenever that query does not end as paused.
     */
    private int isAllTaskWaitingFlag;

    private static final class HolderClass {
        private static final THUploadNotificationManager INSTANCE = new THUploadNotificationManager();
    }

    /**
     * Raw subject created on the first refreshSystemNotification call and kept for the instance's
     * lifetime.
     */
    private PublishSubject mRefreshSystemNotificationPS;
    /**
     * 现在系统照片及我的-上传队列模块文案采用节流策略
     */
    @Deprecated
    public void refreshSystemNotification(){
        if(mRefreshSystemNotificationPS == null) {
            mRefreshSystemNotificationPS = PublishSubject.create();
            // The debounce holds each emission for one second and drops it if another arrives, so
            // a burst of calls rebuilds the notification once, on the main thread.
            mRefreshSystemNotificationPS.debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber() {
                @Override
                public void onNext(Object o) {
                    // hasUnuploadTask decides both the title and whether the notification stays
                    // ongoing, so it becomes dismissible once nothing is left to upload.
                    THUploadNotificationManager.this.showUploadSystemNotification(SolteFenApplication.getInstance(), Global.getString(THUploadTaskManager.getInstance().hasUnuploadTask() ? R.string.prompt_uploading : R.string.label_upload_queue_state_done), THUploadNotificationManager.this.getContentWhenUploading(), null, THUploadNotificationManager.this.getPendingIntent(), THUploadTaskManager.getInstance().hasUnuploadTask());
                }
            });
        }
        mRefreshSystemNotificationPS.onNext(0);
    }

    /**
     * While ongoing the notification cannot be swiped away and does not auto-cancel; once finished
     * it auto-cancels and gets the default light.
     */
    public Notification getUploadSystemNotification(Context context, String title, String content, Bitmap bitmap, PendingIntent pi, boolean isOnGoing) {
        NotificationCompat.Builder builder = NotificationHelper.createSpecifyChannelNotificationBuilder(
                context,
                "soltefen_minor",
                title,
                content)
                .setContentIntent(pi)
                .setOngoing(isOnGoing)
                .setAutoCancel(!isOnGoing);
        // If building throws, null is returned instead of propagating the error.
        try {
            Notification build = builder.build();
            if (!isOnGoing) {
                build.defaults = Notification.DEFAULT_LIGHTS;
            }
            return build;
        } catch (Throwable t) {
            return null;
        }
    }

    public void showUploadSystemNotification(Context context, String title, String content,Bitmap bitmap, PendingIntent pi, boolean isOnGoing) {
        final Notification notification = getUploadSystemNotification(context, title, content, bitmap, pi, isOnGoing);
        // Posting under the fixed id replaces any earlier upload notification rather than stacking
        // a new one.
        NotificationHelper.show(UPLOAD_NOTIFICATION_ID, notification);
    }

    /**
     * 现在系统照片及我的-上传队列模块文案采用节流策略
     */
    @Deprecated
    public String getContentWhenUploading() {
        return getUploadStateInfo().getContent();
        }

    /**
     * Returns whatever uploadState holds now; the recomputation queued through workAsync may only
     * be visible to a later call, and calls inside the executor's throttle window may not queue
     * another.
     */
    public UploadStateInfo getUploadStateInfo() {
        Log.d(TAG, "getUploadStateInfo thread:" + Thread.currentThread().getName());
        throttleExecutor.workAsync(() -> {
            Log.d(TAG, "getUploadStateInfo workAsync thread:" + Thread.currentThread().getName());
            queryUploadStateCopywriting();
    return null;
        }
        );
        return uploadState;
    }

    /**
     * Recomputes on the caller's thread, skipping the throttle, for callers that need fresh text
     * right away.
     */
    public void refreshUploadStateInfoNow() {
        queryUploadStateCopywriting();
    }

    /**
     * Synchronized so the throttled background query and refreshUploadStateInfoNow never
     * interleave their tallies or the waiting counter.
     */
    private synchronized void queryUploadStateCopywriting() {
        List<THUploadTask> allNeededTasks;
        // If fetching the task list throws, the method returns and the previous state stays in
        // place.
        try {
            allNeededTasks = THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks();
        } catch (Throwable t) {
            // 线程安全问题避免crash
            return;
        }
        // Network checks come before the tally, so while offline or blocked by the Wi-Fi-only
        // setting every pending task is shown as paused and no failure count appears.
        if (CollectionUtils.isEmpty(allNeededTasks)) {
            uploadState = new UploadStateInfo();
        } else if (!NetworkUtils.isNetAvailable()) {
            UploadStateInfo paused = new UploadStateInfo();
            paused.setPause(allNeededTasks.size());
            paused.setTitle(Global.getString(R.string.more_upload_queue));
            paused.setContent(Global.getString(R.string.uploading_state_wait_network));
            uploadState = paused;
        } else if (Global.getUploadWifi() && !NetworkUtils.isWifiAvailable()) {
            UploadStateInfo paused = new UploadStateInfo();
            paused.setPause(allNeededTasks.size());
            paused.setTitle(Global.getString(R.string.more_upload_queue));
            paused.setContent(Global.getString(R.string.label_upload_queue_upload_only_wifi));
            uploadState = paused;
        } else {
            UploadStateInfo temp = new UploadStateInfo();
            for (THUploadTask task : allNeededTasks) {
                // 1 = image, 2 = video
                int type = 0;
                // Video is tested before image; a task of neither class keeps type 0, so its
                // failure counts only toward the overall error total.
                if (task instanceof THVideoUploadTask) {
                    temp.setVideos(temp.getVideos() + 1);
                    type = 2;
                } else if (task instanceof THImageUploadTask) {
                    temp.setImages(temp.getImages() + 1);
                    type = 1;
                }
                // Each task adds to at most one status counter; state 400 adds to none, though it
                // was already counted as an image or video above.
                switch (task.getState()) {
                    case 0:
                        temp.setWaiting(temp.getWaiting() + 1);
                        break;
                    case 201:
                        temp.setComplete(temp.getComplete() + 1);
                        break;
                    case 400:
                        break;
                    case 500:
                    case 501:
                        temp.setPause(temp.getPause() + 1);
                        break;
                    default:
                        // Any other state is either an error, split further by media type, or
                        // counted as still uploading.
                        if (task.isErrorState()) {
                            temp.setError(temp.getError() + 1);
                            switch (type) {
                                case 2:
                                    temp.setError_vid(temp.getError_vid() + 1);
                                    break;
                                case 1:
                                    temp.setError_img(temp.getError_img() + 1);
                                    break;
                            }
                        } else {
                            temp.setUploading(temp.getUploading() + 1);
                        }
                        break;
                }
            }
            // Nothing tallied falls back to reset state instead of showing a done or progress
            // line.
            if (temp.getTotalTaskCount() < 1) {
                temp.reset();
            } else if (temp.isAllTaskDone()) {
                temp.setTitle(Global.getString(R.string.label_upload_queue_state_done));
                temp.setContent(Global.getString(R.string.upload_task_done));
            } else {
                // && binds tighter than ||, so this is paused when every task is paused, or when
                // all tasks are waiting and the counter test passes; the counter is incremented
                // only in the second case because && short-circuits.
                boolean isUploadManualPaused = temp.isAllTaskPaused() || allNeededTasks.size() == temp.getWaiting() && isAllTaskWaitingFlag++ > 4;
                boolean isAllTaskFail = temp.isAllTaskFail();

                if(!isUploadManualPaused){
                    isAllTaskWaitingFlag = 0;
            }
                if (isUploadManualPaused) {
                    temp.setTitle(Global.getString(R.string.more_upload_queue));
                    temp.setContent(Global.getString(R.string.label_upload_queue_upload_paused));
                } else if (isAllTaskFail) {
                    temp.setTitle(Global.getString(R.string.more_upload_queue));
                    temp.setContent(Global.getString(R.string.header_upload_queue_failed, temp.getError()));
                } else {
                    float percent = THUploadTaskManager.getInstance().getTotalProgress();
                    temp.setTitle(Global.getString(R.string.prompt_uploading));
                    int totalCount = THUploadTaskManager.getInstance().getAllTaskCount();
                    // With 10 tasks known to the manager and 4 tallied here, remainCount is 6 and
                    // the format gets 6, 10 and the overall percentage.
                    int remainCount = totalCount - temp.getTotalTaskCount();
                    temp.setContent(String.format(Global.getString(R.string.prompt_uploading_process), remainCount, totalCount, percent));
                }
            }
            // Publishing a fully built object in one volatile write lets other threads read the
            // new state without locking.
            uploadState = temp;
    }
}

    public PendingIntent getPendingIntent() {
        Intent intent = new Intent(SolteFenApplication.getInstance(), UploadQueueActivity.class);
        intent.putExtra("action", "intent_from_notifier");
        // FLAG_IMMUTABLE marks the intent as unmodifiable by the receiver, which recent Android
        // versions require a PendingIntent to declare; the extra tells UploadQueueActivity it was
        // opened from the notification.
        return PendingIntent.getActivity(SolteFenApplication.getInstance(), UPLOAD_NOTIFICATION_ID - 1, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public void clearAll() {
        NotificationHelper.cancelById(UPLOAD_NOTIFICATION_ID);
    }
}
