/*
 * Turns the active upload tasks into an UploadStateInfo snapshot, holding counts plus a title and
 * message, and supplies the notification pieces around it. refreshUploadState reads the task list
 * from UploadTaskManager and returns early when there are no tasks, no network, or Wi-Fi-only is
 * set without Wi-Fi. Otherwise it tallies tasks by file type and state and picks a summary text.
 * Each refresh swaps a whole new snapshot into a volatile field, which getUploadStateInfo returns
 * while it hands a refresh to the throttling executor; one shared instance is reached through
 * getInstance.
 */
package upload;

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
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.views.upload.queue.mvp.UploadQueueActivity;
import com.soltefen.th_base.thread.ThrottleFirstExecutor;

import app.notification2.NotificationHelper;

import network.NetworkUtils;
import collection.CollectionUtils2;

import java.util.List;

import kotlin.Unit;

public class UploadManager {
    public final ThrottleFirstExecutor throttleExecutor = new ThrottleFirstExecutor(600L);
    /**
     * Every refresh builds a new object, fills it, then assigns it here in one volatile write.
     * Readers therefore see either the old snapshot or the fully filled new one, never a
     * half-counted mix.
     */
    public volatile UploadStateInfo uploadStateInfo = new UploadStateInfo();
    /**
     * Counts back-to-back refreshes in which every task is still waiting; it is read and written
     * only inside the synchronized refreshUploadState.
     */
    public int retryCount;

    public void cancelNotification() {
        NotificationHelper.cancelById(9999);
    }

    public PendingIntent createContentIntent() {
        Intent intent = new Intent(SolteFenApplication.getInstance2(), UploadQueueActivity.class);
        intent.putExtra("action", "intent_from_notifier");
        return PendingIntent.getActivity(SolteFenApplication.getInstance2(), 9998, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public UploadStateInfo getUploadStateInfo() {
        Log.d("THUploadManager", "getUploadStateInfo thread:" + Thread.currentThread().getName());
        // The value returned is whatever snapshot the field holds when this line finishes, so the
        // refresh queued here shows up only in a later call.
        throttleExecutor.workAsync(() -> { refreshStateAsync(); return kotlin.Unit.INSTANCE; });
        return uploadStateInfo;
    }

    /**
     * Ongoing notifications are not auto-cancelled; finished ones are auto-cancelled and get
     * lights as their only default. A null return means build threw, so callers must check for it.
     */
    public Notification buildNotification(Context context, String title, String text, Bitmap largeIcon, PendingIntent contentIntent, boolean ongoing) {
        NotificationCompat.Builder builder = NotificationHelper.createBuilder(context, "soltefen_minor", title, text)
                .setContentIntent(contentIntent)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        try {
            Notification notification = builder.build();
            if (!ongoing) {
                notification.defaults = Notification.DEFAULT_LIGHTS;
            }
            return notification;
        } catch (Throwable e) {
            return null;
        }
    }

    public final Unit refreshStateAsync() {
        Log.d("THUploadManager", "getUploadStateInfo workAsync thread:" + Thread.currentThread().getName());
        refreshUploadState();
        return null;
    }

    /**
     * Synchronized so that concurrent refreshes neither interleave their retryCount updates nor
     * publish snapshots out of order.
     */
    public final synchronized void refreshUploadState() {
        List<THUploadTask> tasks;
        try {
            tasks = UploadTaskManager.getInstance().getActiveTasks();
        } catch (Throwable e) {
            // If the task list cannot be read, the previous snapshot stays in place unchanged.
            return;
        }

        if (CollectionUtils2.isEmpty(tasks)) {
            uploadStateInfo = new UploadStateInfo();
            return;
        }

        // 当前网络不可用
        if (!NetworkUtils.isNetworkAvailable()) {
            UploadStateInfo offlineInfo = new UploadStateInfo();
            // While offline, every task is counted as failed, whatever its own state.
            offlineInfo.setFailedCount(tasks.size());
            offlineInfo.setTitle(Global.getStringResource(R.string.upload_state_max_failed));
            offlineInfo.setMessage(Global.getStringResource(R.string.error_volley_network));
            uploadStateInfo = offlineInfo;
            return;
        }

        // 仅Wi-Fi上传，但当前不是Wi-Fi
        if (Global.isUploadJustWifi() && !NetworkUtils.isWifi()) {
            UploadStateInfo wifiInfo = new UploadStateInfo();
            wifiInfo.setFailedCount(tasks.size());
            wifiInfo.setTitle(Global.getStringResource(R.string.upload_state_max_failed));
            wifiInfo.setMessage(Global.getStringResource(R.string.error_volley_network_and_wifi));
            uploadStateInfo = wifiInfo;
            return;
        }

        UploadStateInfo stateInfo = new UploadStateInfo();

        // 按文件类型和状态统计任务数
        for (THUploadTask task : tasks) {
            // Tasks that are neither video nor image keep type 0 and never add to the paused or
            // retry tallies below.
            int fileType = 0; // 0 other, 1 image, 2 video
            if (task instanceof THVideoUploadTask) {
                stateInfo.setVideoCount(stateInfo.getVideoCount() + 1);
                fileType = 2;
            } else if (task instanceof THImageUploadTask) {
                stateInfo.setImageCount(stateInfo.getImageCount() + 1);
                fileType = 1;
            }

            switch (task.getState()) {
                case 0:
                    stateInfo.setWaitingCount(stateInfo.getWaitingCount() + 1);
                    break;
                // State 400 adds to no state bucket, so such a task counts toward image or video
                // but not toward getTotalCount.
                case 400:
                    break;
                case 201:
                    stateInfo.setCompletedCount(stateInfo.getCompletedCount() + 1);
                    break;
                case 500:
                case 501:
                    stateInfo.setFailedCount(stateInfo.getFailedCount() + 1);
                    break;
                default:
                    // Errored video tasks also raise the retry tally and errored image tasks the
                    // paused tally, on top of the error count.
                    if (task.isErrorState()) {
                        stateInfo.setErrorCount(stateInfo.getErrorCount() + 1);
                        if (fileType == 2) stateInfo.setRetryCount(stateInfo.getRetryCount() + 1);
                        else if (fileType == 1) stateInfo.setPausedCount(stateInfo.getPausedCount() + 1);
                    } else {
                        stateInfo.setUploadingCount(stateInfo.getUploadingCount() + 1);
                    }
                    break;
            }
        }

        // Below 1 only when every task had state 400, and then the snapshot falls back to its
        // reset texts.
        if (stateInfo.getTotalCount() < 1) {
            stateInfo.reset();
        } else if (stateInfo.isAllCompleted()) {
            stateInfo.setTitle(Global.getStringResource(R.string.upload_state_completed));
            stateInfo.setMessage(Global.getStringResource(R.string.upload_state_completed_detail));
        } else {
            // When not only-failed and every task is waiting, the condition tests the old
            // retryCount, then raises it. Starting from 0, the comparisons see 0, 1, 2, 3 and 4 as
            // false, so the sixth such refresh in a row is the first to report a stop. Any refresh
            // that does not stop resets the count to 0.
            boolean networkStopped = stateInfo.isOnlyFailed() || (tasks.size() == stateInfo.getWaitingCount() && retryCount++ > 4);
            boolean hasErrorsNoFailed = stateInfo.isOnlyErrors();
            if (!networkStopped) retryCount = 0;
            if (networkStopped) {
                stateInfo.setTitle(Global.getStringResource(R.string.upload_state_max_failed));
                stateInfo.setMessage(Global.getStringResource(R.string.upload_constant_tip_failed_for_no_more_retries));
            } else if (hasErrorsNoFailed) {
                stateInfo.setTitle(Global.getStringResource(R.string.upload_state_max_failed));
                stateInfo.setMessage(Global.getFormattedString(R.string.upload_tip_failed_retries_detail, stateInfo.getErrorCount()));
            } else {
                float progress = UploadTaskManager.getInstance().getTotalProgress();
                stateInfo.setTitle(Global.getStringResource(R.string.upload_state_uploading));

                int totalCount = UploadTaskManager.getInstance().getTotalCount();
                // Example: the manager reports 10 in total and this pass counted 7 across the five
                // buckets, so the message shows 3 of 10.
                int current = totalCount - stateInfo.getTotalCount();
                stateInfo.setMessage(String.format(Global.getStringResource(R.string.upload_tip_uploading_info), current, totalCount, progress));
            }
        }

        // This is reached after the branches above have filled in the title and message.
        uploadStateInfo = stateInfo;
    }

    public void refresh() {
        refreshUploadState();
    }

    /**
     * INSTANCE is created when the holder class is first initialized, on the first getInstance
     * call, and the JVM's class-initialization locking makes that creation thread-safe.
     */
    public abstract static class InstanceHolder {
        public static final UploadManager INSTANCE = new UploadManager();

        public static UploadManager instance() {
            return INSTANCE;
        }
    }

    public static UploadManager getInstance() {
        return InstanceHolder.instance();
    }
}
