package com.seltanex.soltefen.helper;

/**
 * Turns the byte counts the download body reports into the task's state and the listener's
 * calls: the bytes already on disk when a download resumes (offset) are added to both counts, the
 * first report also announces the start with the full size, and the speed is the bytes per second
 * since the previous report.
 */
public class DownloadProgressAdapter2 implements DownloadUtils.ProgressCallback {

    private final DownloadUtils utils;
    private final long offset;
    private final DownloadUtils.DownloadTask task;
    private final DownloadUtils.DownloadListener listener;
    private boolean started;

    public DownloadProgressAdapter2(DownloadUtils utils, long offset, DownloadUtils.DownloadTask task,
                                    DownloadUtils.DownloadListener listener) {
        this.utils = utils;
        this.offset = offset;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void onProgress2(long bytesRead, long contentLength, boolean done) {
        long downloaded = offset + Math.max(0L, bytesRead);
        // An unknown length (-1) stays unknown; otherwise the total counts the resumed part too.
        long total = contentLength > 0 ? offset + contentLength : -1L;
        if (!started) {
            started = true;
            utils.notifyStart(listener, total);
        }
        long now = System.currentTimeMillis();
        long elapsed = now - task.lastUpdateTime;
        long speed = elapsed > 0 ? (downloaded - task.lastDownloadedBytes) * 1000L / elapsed : task.speed;
        int progress = total > 0 ? (int) Math.min(100L, downloaded * 100L / total) : 0;

        task.status = DownloadUtils.DownloadTask.DownloadStatus.DOWNLOADING;
        task.totalBytes = total;
        task.downloadedBytes = downloaded;
        task.progress = progress;
        task.speed = Math.max(0L, speed);
        task.lastUpdateTime = now;
        task.lastDownloadedBytes = downloaded;

        utils.notifyProgress(listener, downloaded, total, progress, task.speed);
    }
}
