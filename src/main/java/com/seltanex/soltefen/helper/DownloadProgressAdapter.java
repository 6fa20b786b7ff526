/*
 * Adapts DownloadUtils' progress callback by holding a DownloadUtils instance, a start offset, a
 * task and a listener. Each progress event is forwarded with that state to the static
 * DownloadUtils.reportProgress.
 */
package com.seltanex.soltefen.helper;

public final class DownloadProgressAdapter implements DownloadUtils.ProgressCallback {

    public final DownloadUtils downloadUtils;
    public final DownloadUtils.DownloadTask downloadTask;
    public final DownloadUtils.DownloadListener callback;
    public final long startOffset;

    public DownloadProgressAdapter(DownloadUtils downloadUtils, long startOffset, DownloadUtils.DownloadTask downloadTask, DownloadUtils.DownloadListener callback) {
        this.downloadUtils = downloadUtils;
        this.startOffset = startOffset;
        this.downloadTask = downloadTask;
        this.callback = callback;
    }

    @Override
    public final void onProgress2(long progress, long total, boolean done) {
        // Passes progress, total and done through unchanged; the adapter keeps no state between
        // calls.
        DownloadUtils.reportProgress(this.downloadUtils, this.startOffset, this.downloadTask, this.callback, progress, total, done);
    }
}
