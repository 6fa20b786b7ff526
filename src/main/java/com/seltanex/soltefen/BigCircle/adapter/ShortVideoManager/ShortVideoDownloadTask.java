/*
 * Downloads one video URL with OkHttp into its hashed cache file and reports progress, success or
 * failure to a listener, normally the download manager. run downloads, then calls submitTask on
 * the manager so the next waiting path can start once this one has reported in. A file already at
 * the cache path is treated as done without a request, and a failed download deletes its file.
 */
package com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager;

import com.seltanex.soltefen.helper.ViewHelper;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import me.garvanor.foundation.helper.LogHelper;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class ShortVideoDownloadTask implements Runnable {
    private String videoPath;
    private OnShortVideoCacheProgressListener mListener;

    public ShortVideoDownloadTask(String videoPath, OnShortVideoCacheProgressListener mListener) {
        this.videoPath = videoPath;
        this.mListener = mListener;
    }

    @Override
    public void run() {
        downloadFile();
        ShortVideoDownloadManager.getInstance().submitTask();
    }

    /* ******************* Util Methods ******************** */
    public static final int DOWNLOAD_CHUNK_SIZE = 10240;

    /**
     * Returns true when the cache file exists or was written, and false after any exception,
     * including a non-success HTTP status.
     */
    public boolean downloadFile() {
        Exception failedE = null;
        // Reports 0 first, replacing the START state that the manager set.
        onCacheProgressChange(CacheConstants.CACHE_STATE_DOWNLOADING_PROGRESS_START);

        //init
        boolean result = false;
        String videoCachePath = ShortVideoFileCacheUtil.generatePathFromUrl(videoPath);
        if (!ViewHelper.isFileExist(videoCachePath)) {
            BufferedSink sink = null;
            ResponseBody body = null;
            try {
                //download
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(videoPath)
                        .build();
                Call call = client.newCall(request);
                Response response = call.execute();
                // A non-success response closes its body and throws, so it takes the same failure
                // path with the status code in the message.
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException("HTTP " + response.code());
                }

                //IO
                sink = Okio.buffer(Okio.sink(new File(videoCachePath)));
                body = response.body();
                long contentLength = body.contentLength();
                BufferedSource source = body.source();

                //download
                long totalBytesRead = 0, currentBytesRead = 0;
                int progress = 0, oldProgress = 0;
                long lastNotifyTime = 0;
                // Each read appends up to DOWNLOAD_CHUNK_SIZE (10240) bytes to the sink's buffer;
                // the loop ends when the source returns -1.
                while ((currentBytesRead = source.read(sink.buffer(), DOWNLOAD_CHUNK_SIZE)) != -1) {
                    totalBytesRead += currentBytesRead;

                    // Percent of contentLength read so far, plus the 0 offset. Example: 500000 of
                    // 2000000 bytes gives 100*500000/2000000 = 25.
                    progress = (int) ((100 * totalBytesRead / contentLength) + CacheConstants.CACHE_STATE_DOWNLOADING_PROGRESS_START);
                    // Notices are throttled: one is sent only when the percent rises and more than
                    // 100 ms have passed since the last one.
                    if (oldProgress < progress && (System.currentTimeMillis() - lastNotifyTime) > 100) {
                        oldProgress = progress;
                        lastNotifyTime = System.currentTimeMillis();

                        //update UI
                        onCacheProgressChange(progress);
                    }
                }
                // Sends the last percent if throttling held it back, so listeners see the final
                // value.
                if (oldProgress < progress) {
                    //update UI
                    onCacheProgressChange(progress);
                }

                sink.writeAll(source);

                //close io
                sink.close();
                body.close();

                // Reached only after the sink is closed, which flushes buffered bytes to the file,
                // so success follows a finished write.
                result = true;
                onCacheSuccess(videoCachePath);
            } catch (Exception e) {
                result = false;
                failedE = e;
                // Either may still be null if the failure came before it was opened; closeQuietly
                // skips null.
                closeQuietly(sink);
                closeQuietly(body);
            }
        } else {
            result = true;
        }

        // The file is deleted on failure so a later existence check does not take it for a
        // finished cache.
        if (!result) {
            try {
                new File(videoCachePath).delete();
            } catch (Exception e) {
                LogHelper.e("velvenor", "下载视频失败之后删除缓存 异常 ：" + failedE.getMessage());
            }
            onCacheFailed(failedE);
        }

        return result;
    }

    /**
     * Swallows any close exception so cleanup cannot replace the original failure.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /* ******************* Update UI Methods ******************** */
    public void onCacheProgressChange(int progress) {
        // These three wrappers add this task's videoPath and skip the call when no listener was
        // given.
        if (mListener != null)
            mListener.onCacheProgressChange(videoPath, progress);
    }

    public void onCacheSuccess(String cachePath) {
        if (mListener != null)
            mListener.onCacheSuccess(videoPath, cachePath);
    }

    public void onCacheFailed(Object... objs) {
        if (mListener != null)
            mListener.onCacheFailed(videoPath, objs);
    }
}
