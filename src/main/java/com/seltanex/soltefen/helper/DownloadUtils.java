/*
 * Downloads files over HTTP with OkHttp on background threads, writes each response body to a
 * local path and reports start, progress, success, error and cancel to a listener on the main
 * thread. Each task is keyed by an id derived from url and filePath. That id tags the request and
 * keys the live Call in calls, the task state in tasks and the progress callback in
 * progressListeners. ProgressInterceptor finds that callback by tag and wraps the body in
 * ProgressResponseBody, which counts bytes as the write loop in startDownload reads them. Ended
 * tasks drop out of calls and progressListeners but stay in tasks.
 */
package com.seltanex.soltefen.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.network.ServerConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 文件下载工具类
 * 支持单任务和多任务并发下载
 */
public final class DownloadUtils {
    
    /**
     * 带进度回调的 ResponseBody
     */
    public static class ProgressResponseBody extends ResponseBody {
        public final ResponseBody responseBody;
        public final ProgressCallback progressCallback;
        /**
         * Created on the first source() call and reused afterward, so every reader of this body
         * shares one wrapper and one byte counter.
         */
        public BufferedSource bufferedSource;
        
        public ProgressResponseBody(ResponseBody responseBody, ProgressCallback progressCallback) {
            this.responseBody = responseBody;
            this.progressCallback = progressCallback;
        }
        
        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }
        
        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }
        
        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }
        
        /**
         * Wraps the raw source so each read adds its byte count to a running total and hands it to
         * progressCallback; the counters live in this wrapper, so totals start at zero for each
         * response.
         */
        public final Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;
                long lastUpdateTime = 0L;
                
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A read of -1 marks end of stream and adds nothing to the total.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    
                    // 每100ms回调一次，避免回调过于频繁
                    long currentTime = System.currentTimeMillis();
                    // Reports at most once per 100 ms, plus once at end of stream with done true;
                    // because lastUpdateTime starts at 0, the first read also reports, and reads
                    // between reports only raise the total.
                    if (bytesRead == -1 || currentTime - lastUpdateTime >= 100) {
                        lastUpdateTime = currentTime;
                        if (progressCallback != null) {
                            // contentLength is the size of this response only, -1 when unknown;
                            // for a 206 reply that is the remaining part of the file.
                            progressCallback.onProgress2(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                        }
                    }
                    
                    return bytesRead;
                }
            };
        }
    }
    
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile DownloadUtils INSTANCE;
    /**
     * Shared by every download; the interceptor added in the constructor wraps tagged responses
     * for progress.
     */
    public final OkHttpClient client;
    /**
     * Bound to the main looper so listener notifications run on the main thread.
     */
    public final Handler mainHandler;
    
    // 存储所有进行中的下载任务，key为taskId（url和filePath的hash）
    public final Map<String, Call> calls = new ConcurrentHashMap<>();
    /**
     * Task state by id; removeEntries leaves this map alone, so a finished, failed or cancelled
     * task stays here with its final status.
     */
    public final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Read by ProgressInterceptor when a tagged response arrives; once an id is removed, later
     * responses for it pass through unwrapped.
     */
    public final Map<String, ProgressCallback> progressListeners = new ConcurrentHashMap<>();
    
    /**
     * 下载任务信息
     */
    public static class DownloadTask {
        public String url;
        public String filePath;
        /**
         * Whole-file size: the response length plus the resume offset for a 206 reply, or -1 when
         * the length is unknown.
         */
        public long totalBytes;
        public long downloadedBytes;
        public int progress; // 0-100
        public long speed; // 字节/秒
        public DownloadStatus status;
        public long startTime;
        /**
         * lastUpdateTime and lastDownloadedBytes hold the previous sample that updateProgress uses
         * for speed; startDownload seeds them with the start time and the resume offset.
         */
        public long lastUpdateTime;
        public long lastDownloadedBytes;
        
        public enum DownloadStatus {
            IDLE,           // 空闲
            DOWNLOADING,    // 下载中
            PAUSED,         // 暂停（预留）
            SUCCESS,        // 成功
            ERROR,          // 错误
            CANCELLED       // 已取消
        }
        
        @Override
        public String toString() {
            return "DownloadTask{" +
                    "url='" + url + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", totalBytes=" + totalBytes +
                    ", downloadedBytes=" + downloadedBytes +
                    ", progress=" + progress +
                    ", speed=" + speed +
                    ", status=" + status +
                    '}';
        }
    }
    
    /**
     * 下载进度监听器
     */
    public interface DownloadListener {
        /**
         * 下载开始
         */
        void onStart(long totalBytes);
        
        /**
         * 下载进度更新
         * @param downloadedBytes 已下载字节数
         * @param totalBytes 总字节数
         * @param progress 进度百分比 (0-100)
         * @param speed 下载速度 (字节/秒)
         */
        void onProgress(long downloadedBytes, long totalBytes, int progress, long speed);
        
        /**
         * 下载成功
         */
        void onSuccess(File file);
        
        /**
         * 下载失败
         */
        void onError(Exception e);
        
        /**
         * 下载取消
         */
        void onCancel();
    }
    
    /**
     * 进度回调接口（内部使用）
     */
    public interface ProgressCallback {
        /**
         * bytesRead is the running total for the current response body, not for the whole file, so
         * a resumed download must add its starting offset; done is true only on the end-of-stream
         * read.
         */
        void onProgress2(long bytesRead, long contentLength, boolean done);
    }
    
    /**
     * 下载监听器适配器（提供 onStart 的默认实现）
     */
    public static abstract class DownloadListenerAdapter implements DownloadListener {
        /**
         * Empty default so subclasses need only implement the other callbacks.
         */
        @Override
        public void onStart(long totalBytes) {}
    }
    
    public DownloadUtils() {
        // Derives the client from the shared configuration in ServerConfig and adds
        // ProgressInterceptor as a network interceptor.
        client = ServerConfig.buildHttpClient().newBuilder()
                .addNetworkInterceptor(new ProgressInterceptor())
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    public static DownloadUtils getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two threads from both constructing it.
        if (INSTANCE == null) {
            synchronized (DownloadUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadUtils();
                }
            }
        }
        return INSTANCE;
    }
    
    /**
     * 根据 URL 获取文件名称
     * 从 URL 的最后一个 "/" 后面提取文件名
     *
     * @param url 下载链接
     * @return 文件名称，如果 URL 为空则返回 "unknown"
     */
    public static String fileNameFromUrl(String url) {
        // Null or empty input gives unknown.
        if (TextUtils.isEmpty(url)) {
            return "unknown";
        }

        // 移除 URL 中的查询参数部分
        int queryIndex = url.indexOf('?');
        // Only a '?' after the first character strips the query, so a/b.zip?x=1 becomes a/b.zip.
        if (queryIndex > 0) {
            url = url.substring(0, queryIndex);
        }

        // 找到最后一个 "/" 的位置
        int lastSlashIndex = url.lastIndexOf('/');
        // Cuts after the last slash only when something follows it: a/b.zip gives b.zip, while a
        // trailing slash as in a/dir/ leaves the string unchanged and that whole string is
        // returned.
        if (lastSlashIndex >= 0 && lastSlashIndex < url.length() - 1) {
            // 提取最后一个 "/" 后面的内容
            url = url.substring(lastSlashIndex + 1);
        }

        // 如果结果为空，返回默认值
        return !TextUtils.isEmpty(url) ? url : "unknown";
    }


    /**
     * 下载进度拦截器，用于监听下载进度
     */
    public class ProgressInterceptor implements okhttp3.Interceptor {
        @Override
        public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
            // The request is sent first and only the response is wrapped; a null tag or a tag with
            // no registered callback gets the original response back.
            okhttp3.Response originalResponse = chain.proceed(chain.request());
            
            // 获取任务ID（通过请求的tag标识）
            String taskId = (String) chain.request().tag();
            if (taskId == null) {
                return originalResponse;
            }
            
            // 获取进度回调
            ProgressCallback callback = progressListeners.get(taskId);
            if (callback == null) {
                return originalResponse;
            }
            
            // 包装ResponseBody以监听进度
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(), callback))
                    .build();
        }
    }


    /**
     * 通知开始（在主线程）
     */
    public final void notifyStart(DownloadListener listener, long totalBytes) {
        if (listener == null) return;
        // Posting makes each listener call run later on the main thread, in the order the
        // notifications were posted; a null listener is skipped.
        mainHandler.post(() -> listener.onStart(totalBytes));
    }
    
    /**
     * 通知进度更新（在主线程）
     */
    public final void notifyProgress(DownloadListener listener, long downloadedBytes, long totalBytes, int progress, long speed) {
        if (listener == null) return;
        mainHandler.post(() -> listener.onProgress(downloadedBytes, totalBytes, progress, speed));
    }
    
    /**
     * 通知成功（在主线程）
     */
    public final void notifySuccess(DownloadListener listener, File file) {
        if (listener == null) return;
        mainHandler.post(() -> listener.onSuccess(file));
    }
    
    /**
     * 通知错误（在主线程）
     */
    public final void notifyError(DownloadListener listener, Exception e) {
        if (listener == null) return;
        mainHandler.post(() -> listener.onError(e));
    }
    
    /**
     * 通知取消（在主线程）
     */
    public final void notifyCancel(DownloadListener listener) {
        if (listener == null) return;
        mainHandler.post(() -> listener.onCancel());
    }
    
    /**
     * 取消指定任务的下载
     */
    public void cancel(String taskId) {
        // Cancelling the Call lets OkHttp end it through onFailure, or lets onResponse and the
        // write loop see isCanceled, and those paths notify the listener; this method itself sends
        // no callback.
        Call call = calls.get(taskId);
        if (call != null) {
            call.cancel();
        }
        // Entries are dropped at once, so startDownload can begin a new task with the same id
        // before the cancelled call has finished.
        removeEntries(taskId);
        DownloadTask task = tasks.get(taskId);
        if (task != null) {
            task.status = DownloadTask.DownloadStatus.CANCELLED;
        }
    }
    
    /**
     * 移除指定任务的所有相关条目
     */
    public final void removeEntries(String taskId) {
        // Called when a download ends and by cancel; the entry in tasks is kept.
        calls.remove(taskId);
        progressListeners.remove(taskId);
    }
    
    /**
     * 安静地关闭流
     */
    public final void closeQuietly(Closeable closeable) {
        // Close failures are swallowed, so cleanup in a finally block cannot replace the outcome
        // already reported.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // 忽略关闭异常
            }
        }
    }


    /**
     * 下载文件（不断点续传）
     *
     * @param url          下载地址
     * @param filePath     本地文件路径
     * @param listener     下载监听器（在主线程回调）
     * @return 任务ID
     */
    public String download(String url, String filePath, DownloadListener listener) {
        // Passes continueDownload false, so an existing file at filePath is overwritten from the
        // start.
        return startDownload(url, filePath, false, listener);
    }




    /**
     * 开始下载
     *
     * @param url              下载地址
     * @param filePath         本地文件路径
     * @param continueDownload 是否断点续传
     * @param listener         下载监听器（在主线程回调）
     * @return 任务ID
     */
    public String startDownload(String url, String filePath, boolean continueDownload, DownloadListener listener) {
        // 生成任务ID（基于url和filePath的hash）
        String taskId = generateTaskId(url, filePath);
        
        // 如果任务已在下载，直接返回
        if (calls.containsKey(taskId)) {
            // A live Call for the same url and filePath means that download is still running; its
            // id is returned and the new listener is not registered.
            Log.w("DownloadUtils", "Task already downloading: " + taskId);
            return taskId;
        }
        
        // 创建下载任务
        DownloadTask task = new DownloadTask();
        task.url = url;
        task.filePath = filePath;
        task.status = DownloadTask.DownloadStatus.IDLE;
        task.startTime = System.currentTimeMillis();
        task.lastUpdateTime = task.startTime;
        // A fresh DownloadTask replaces any earlier one with the same id.
        tasks.put(taskId, task);
        
        // 如果文件已存在且继续下载，获取已下载大小
        File targetFile = new File(filePath);
        long downloadedSize = 0L;
        // Resumes only when asked and the file exists; its current length becomes the offset
        // requested from the server and the baseline for progress and speed.
        if (continueDownload && targetFile.exists()) {
            downloadedSize = targetFile.length();
            task.downloadedBytes = downloadedSize;
            task.lastDownloadedBytes = downloadedSize;
        }
        
        // 设置进度监听器
         progressListeners.put(taskId, new DownloadProgressAdapter2(this, downloadedSize, task, listener));
        
        // 如果需要断点续传且文件已存在，设置 Range header
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .tag(taskId); // 设置tag用于标识和进度监听

        // For a 4000-byte partial file this sends Range: bytes=4000-, asking for everything from
        // byte 4000 on; an empty existing file sends no Range.
        if (continueDownload && downloadedSize > 0) {
             requestBuilder.addHeader("Range", "bytes=" + downloadedSize + "-");
        }
        
        // 创建请求
        Request request = requestBuilder.build();
        // 创建Call
        Call call = client.newCall(request);
        // Registered before enqueue so a repeated startDownload or a cancel can find the call as
        // soon as this method returns.
        calls.put(taskId, call);
        
        // Final copy so the anonymous callback can read the resume offset.
        final long savedDownloadedSize = downloadedSize;
        // 执行下载
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on network errors and when the call is cancelled before a response;
                // isCanceled picks which outcome the listener hears.
                removeEntries(taskId);
                task.status = call.isCanceled() ? DownloadTask.DownloadStatus.CANCELLED : DownloadTask.DownloadStatus.ERROR;
                if (call.isCanceled()) {
                    notifyCancel(listener);
                } else {
                    Log.e("DownloadUtils", "Download failed", e);
                    notifyError(listener, e);
                }
            }
            
            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // The cancel raced with the response: the body is closed unread and the listener
                // hears onCancel.
                if (call.isCanceled()) {
                    response.close();
                    removeEntries(taskId);
                    task.status = DownloadTask.DownloadStatus.CANCELLED;
                    notifyCancel(listener);
                    return;
                }
                
                // Any status outside the 2xx range ends the task as ERROR with the HTTP code and
                // message.
                if (!response.isSuccessful() && response.code() != 206) { // 206表示Partial Content (断点续传)
                    response.close();
                    removeEntries(taskId);
                    task.status = DownloadTask.DownloadStatus.ERROR;
                    notifyError(listener, new IOException("HTTP " + response.code() + ": " + response.message()));
                    return;
                }
                
                ResponseBody responseBody = response.body();
                // A missing body ends the task as ERROR before any file is opened.
                if (responseBody == null) {
                    removeEntries(taskId);
                    task.status = DownloadTask.DownloadStatus.ERROR;
                    notifyError(listener, new IOException("Response body is null"));
                    return;
                }
                
                // 获取文件总大小（如果是断点续传，需要加上已下载的大小）
                long contentLength = responseBody.contentLength();
                // Example: 4000 bytes on disk and a 206 reply of 6000 bytes give 10000; a 200
                // reply of 10000 bytes gives 10000 because the offset is not added; a length that
                // is unknown or zero gives -1.
                long totalLength = contentLength > 0 ? contentLength + (response.code() == 206 ? savedDownloadedSize : 0) : -1;
                task.totalBytes = totalLength;
                task.status = DownloadTask.DownloadStatus.DOWNLOADING;
                
                // 通知开始下载
                notifyStart(listener, totalLength);
                
                OutputStream out = null;
                InputStream inputStream = null;
                
                try {
                    // 确保父目录存在
                    File file = new File(filePath);
                    File parentDir = file.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        // Creates missing parent directories before FileOutputStream opens the
                        // path.
                        parentDir.mkdirs();
                    }
                    
                    // 如果是断点续传（运行期标志），使用追加模式，否则覆盖
                    boolean append = continueDownload && savedDownloadedSize > 0 && response.code() == 206;
                    // Appends only when resume was requested, the file had bytes and the server
                    // answered 206; a 200 reply to a Range request carries the whole file, so
                    // writing restarts from byte zero.
                    out = new FileOutputStream(file, append);
                    inputStream = responseBody.byteStream();
                    
                    // 写入文件
                    byte[] buffer = new byte[8192];
                    // Copies in 8192-byte chunks; reading through byteStream drives the
                    // ProgressResponseBody counter when the interceptor wrapped the body, so
                    // progress follows this loop's reads.
                    int bytesRead;
                    
                    // 进度通过拦截器自动监听，这里只负责写入文件
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        // Checked before each chunk is written, so a cancel stops the copy at the
                        // next chunk; the finally block still closes the streams.
                        if (call.isCanceled()) {
                            task.status = DownloadTask.DownloadStatus.CANCELLED;
                            notifyCancel(listener);
                            return;
                        }
                        out.write(buffer, 0, bytesRead);
                    }
                    
                    // Flushed before success is reported so the file holds every byte written.
                    out.flush();
                    
                    // 下载完成
                    removeEntries(taskId);
                    // progress is forced to 100 even when the total was unknown and updateProgress
                    // had reported 0.
                    task.status = DownloadTask.DownloadStatus.SUCCESS;
                    task.progress = 100;
                    
                    // 通知进度完成
                    notifyProgress(listener, task.downloadedBytes, task.totalBytes, 100, 0);
                    // A final progress notice with 100 and speed 0 is posted before onSuccess, so
                    // the listener sees them in that order.
                    notifySuccess(listener, file);
                    
                } catch (IOException e) {
                    // An IOException after a cancel counts as a cancel; any other is logged and
                    // reported as an error.
                    removeEntries(taskId);
                    task.status = call.isCanceled() ? DownloadTask.DownloadStatus.CANCELLED : DownloadTask.DownloadStatus.ERROR;
                    if (call.isCanceled()) {
                        notifyCancel(listener);
                    } else {
                        Log.e("DownloadUtils", "Write file failed", e);
                        notifyError(listener, e);
                    }
                } finally {
                    // 确保所有资源都被关闭
                    closeQuietly(inputStream);
                    // Closed on every exit from the try, including the cancel return, in the order
                    // input, output, body.
                    closeQuietly(out);
                    closeQuietly(responseBody);
                }
            }
        });

        // Returns right away; the outcome arrives later through the listener, and the id can be
        // passed to cancel.
        return taskId;
    }

    /**
     * 生成任务ID（基于url和filePath的hash）
     */
    public final String generateTaskId(String url, String filePath) {
        // The same url and filePath always give the same id, which is how a repeated request is
        // detected; the id is the decimal form of the combined string's hashCode.
        return String.valueOf((url + "_" + filePath).hashCode());
    }

    /**
     * 更新下载进度和速度
     * @param addBytes 本次响应已读取的字节数（相对于续传起点）
     */
    public final void updateProgress(long startPos, DownloadTask task, DownloadListener listener, long addBytes, long contentLength, boolean isLast) {
        // startPos is the resume offset. Example: startPos 4000, addBytes 1000 and contentLength
        // 6000 give totalBytes 10000 and downloadedBytes 5000, so progress is 5000*100/10000 = 50.
        long totalBytes = contentLength > 0 ? contentLength + startPos : -1;
        long downloadedBytes = addBytes + startPos;
        task.totalBytes = totalBytes;
        task.downloadedBytes = downloadedBytes;

        // 计算速度
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - task.lastUpdateTime;
        // Speed is bytes per second since the previous sample: 500 bytes over 250 ms gives
        // 500*1000/250 = 2000; when no time has passed, the previous speed and sample are kept,
        // avoiding division by zero.
        if (timeDiff > 0) {
            long bytesDiff = downloadedBytes - task.lastDownloadedBytes;
            task.speed = (bytesDiff * 1000) / timeDiff;
            task.lastUpdateTime = currentTime;
            task.lastDownloadedBytes = downloadedBytes;
        }

        // 计算进度百分比
        int progress = totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
        // With an unknown total, progress stays 0 while downloadedBytes still grows.
        task.progress = progress;

        // 通知进度更新（无论是否是最后一段，都要更新进度）
        notifyProgress(listener, downloadedBytes, totalBytes, progress, task.speed);
    }

}
