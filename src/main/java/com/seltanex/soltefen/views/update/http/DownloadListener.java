/*
 * Adapts download task events to a HttpManager.DownloadCallback. Progress updates become
 * fractional progress calls, and the task's end becomes a success or failure call; info,
 * block-connect and resume-failure events are ignored.
 */
package com.seltanex.soltefen.views.update.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.DelegatingDownloadListener;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.seltanex.soltefen.views.update.HttpManager;

import download.BreakpointListener;

public class DownloadListener extends DelegatingDownloadListener {
    /**
     * May be null; every use of it is guarded.
     */
    public final HttpManager.DownloadCallback callback;

    public DownloadListener(UpdateAppHttpUtil appHttpUtil, HttpManager.DownloadCallback callback) {
        super();
        this.callback = callback;
    }


    @Override
    public void onInfoLoaded(DownloadTask task, @NonNull BreakpointListener.TaskInfo info) {

    }

    @Override
    public void onBlockConnected(DownloadTask task, int blockIndex, long contentLength, long offset) {

    }

    @Override
    public void onProgressUpdate(DownloadTask task, long offset, long contentLength) {
        if (callback != null) {
            // An offset of 250 with a contentLength of 1000 reports 0.25. Once the offset reaches
            // the length, it reports 1.0 and calls onSuccess. A contentLength of 0 takes the
            // completion branch at once, since 0 is not below 0.
            if (offset < contentLength) {
                // Multiplying by 1.0f gives float division; long division would yield 0 for every
                // partial offset.
                callback.onProgress(offset * 1.0f / contentLength, contentLength);
            } else {
                callback.onProgress(1.0f, contentLength);
                callback.onSuccess(task.getFile());
            }
        }
    }

    @Override
    public void onResumeFailed(DownloadTask task, ResumeFailedCause cause) {

    }

    @Override
    public void onTaskFinished(@NonNull DownloadTask task, @NonNull EndCause cause,
                               @Nullable Exception realCause, @Nullable BreakpointListener.TaskInfo info) {
        // A COMPLETED end reports success here and an ERROR end reports failure; other end causes
        // send nothing from this method. A callback may get onSuccess both from the final progress
        // update and from here.
        if (cause == EndCause.COMPLETED) {
            if (callback != null) {
                callback.onSuccess(task.getFile());
            }
        } else if (cause == EndCause.ERROR) {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
