/*
 * Implements the download part of HttpManager with the okdownload library. download moves to an IO
 * thread, where startDownload builds a task for the URL and target file, records it as
 * currentTask, and enqueues it with a DownloadListener that forwards events to the caller's
 * callback.
 */
package com.seltanex.soltefen.views.update.http;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.seltanex.soltefen.views.update.HttpManager;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.Map;

public class UpdateAppHttpUtil implements HttpManager {

    /**
     * volatile because startDownload writes it on the IO thread while cancelTask may read it from
     * another thread. Each new download replaces it, so only the latest task can be cancelled.
     */
    private volatile DownloadTask currentTask;

    public final void startDownload(String url, String path, String fileName, DownloadCallback callback){
        DownloadTask task = new DownloadTask.Builder(url, path, fileName)
                .setMinIntervalMillisCallbackProcess(30)
                .setConnectionCount(1)
                .setAutoCallbackToUIThread(true)
                .build();
        currentTask = task;

        task.enqueue(new DownloadListener(this,callback));
    }

    public void cancelTask() {
        DownloadTask task = currentTask;
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName,
                         DownloadCallback callback) {
        ThreadHelper.runOnIO(()->{
            startDownload(url,path,fileName,callback);
        });
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull HttpCallback callback) {
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull HttpCallback callback) {
    }
}
