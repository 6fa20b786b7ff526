/*
 * Polls the upload manager until its queue has been empty on two consecutive checks, then runs
 * onReady. Each check runs on the timeline pool and posts its result back to the anchor view. A
 * busy result polls again after 600 ms, and a first empty result checks again after 500 ms. start
 * does nothing while a poll is already scheduled.
 */
package com.seltanex.soltefen.views.printbooks.timeline;

import android.util.Log;
import android.view.View;

import upload.UploadManager;
import upload.UploadStateInfo;

import schedulers.ThreadPools;

public final class UploadQueuePoller {

    private static final String TAG_STATE = "TimelineBook";
    private static final long ANCHOR_APPLY_STABLE_INTERVAL_MS = 500L;
    private static final long ANCHOR_APPLY_POLL_INTERVAL_MS = 600L;

    public final View anchorView;
    public final Runnable onReady;

    public boolean scheduled;
    /**
     * Generation counter that cancel increments, so checks carrying an older value are dropped in
     * onQueueChecked.
     */
    public long token;
    public Runnable pendingTask;

    public UploadQueuePoller(View anchorView, Runnable onReady) {
        this.anchorView = anchorView;
        this.onReady = onReady;
    }

    public void start() {
        if (scheduled) return;
        scheduled = true;
        scheduleCheck(token, false);
    }

    public void cancel() {
        token++;
        scheduled = false;
        Runnable task = pendingTask;
        if (task != null) {
            anchorView.removeCallbacks(task);
        }
        pendingTask = null;
    }

    public void reset() {
        cancel();
        start();
    }

    public final void scheduleCheck(long requestToken, boolean wasStable) {
        ThreadPools.timelinePool().submit(() -> checkQueue(requestToken, wasStable));
    }

    public final void checkQueue(long requestToken, boolean wasStable) {
        boolean stable = false;
        try {
            UploadManager mgr = UploadManager.getInstance();
            mgr.refresh();
            UploadStateInfo info = mgr.getUploadStateInfo();
            // An exception or a null info leaves stable false, which counts as busy and leads to
            // another poll.
            stable = info != null && info.getUploadingCount() == 0 && info.getWaitingCount() == 0;
        } catch (Exception e) {
            Log.w(TAG_STATE, "读取上传队列失败，稍后重试", e);
        }

        boolean finalStable = stable;
        anchorView.post(() -> onQueueChecked(requestToken, finalStable, wasStable));
    }

    public final void onQueueChecked(long requestToken, boolean stable, boolean wasStable) {
        // Drops results that arrive after cancel or reset, e.g. a check started with token 0 that
        // returns after cancel has set token to 1.
        if (!scheduled || requestToken != token) return;

        // 连续两次检查均为空队列才视为稳定
        if (stable && wasStable) {
            scheduled = false;
            pendingTask = null;
            onReady.run();
            return;
        }

        // This result is passed on as wasStable, so the next check can complete the two-in-a-row
        // condition.
        pendingTask = () -> retry(requestToken, stable);
        anchorView.postDelayed(pendingTask, stable ? ANCHOR_APPLY_STABLE_INTERVAL_MS : ANCHOR_APPLY_POLL_INTERVAL_MS);
    }

    public final void retry(long requestToken, boolean stable) {
        scheduleCheck(requestToken, stable);
    }
}
