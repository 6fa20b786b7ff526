package com.seltanex.soltefen.views.update.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.update.HttpManager;
import com.seltanex.soltefen.views.update.http.UpdateAppHttpUtil;

import java.io.File;

import app.install.ApkInstaller;

/**
 * Bound service that downloads the update APK of a {@link VersionInfo} (its download_url, into
 * its download folder and name) with {@link UpdateAppHttpUtil} and reports progress and the result
 * on the main thread. When the download is done the dialog is asked to install
 * ({@link DownloadCallback#onInstallAppAndAppOnForeground}); if it does not, and the app is in the
 * foreground, the system installer is started here. The service stops itself when the download
 * ends or is stopped.
 */
public class DownloadService extends Service {

    /** The update dialog's view of a download. */
    public interface DownloadCallback {
        void onStart();

        /** The size of the APK in bytes. */
        void setMax(long max);

        /** progress from 0 to 1 of total bytes. */
        void onProgress(float progress, long total);

        /** The download ended with the file; false stops the handling here (no install). */
        boolean onFinish(File file);

        void onError(String error);

        /** Asked to install the downloaded file while the app is in front; false lets the service start the installer. */
        boolean onInstallAppAndAppOnForeground(File file);
    }

    /** The same events under the newer update dialog's names. */
    public interface DownloadListener {
        void onStart();

        void onProgress(float progress, long totalSize);

        /** The download ended (file null after an error); false stops the handling here. */
        boolean onDownloadStopped(File file);

        void onDownloadedSizeChanged(long completedSize);

        /** Asked to install the downloaded file; false lets the service start the installer. */
        boolean onDownloadCompleted(File file);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UpdateAppHttpUtil httpUtil = new UpdateAppHttpUtil();
    private final DownloadBinder binder = new DownloadBinder();
    private boolean downloading;

    /** Binds (and so creates) the service; the connection receives a {@link DownloadBinder}. */
    public static boolean bindService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /** Same as {@link #bindService}. */
    public static boolean bind(Context context, ServiceConnection connection) {
        return bindService(context, connection);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        httpUtil.cancelTask();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** What the bound dialog calls. */
    public class DownloadBinder extends Binder {

        public void start(VersionInfo info, DownloadCallback callback) {
            download(info, callback);
        }

        public void startDownload(VersionInfo info, final DownloadListener listener) {
            download(info, listener == null ? null : new DownloadCallback() {
                @Override
                public void onStart() {
                    listener.onStart();
                }

                @Override
                public void setMax(long max) {
                    listener.onDownloadedSizeChanged(max);
                }

                @Override
                public void onProgress(float progress, long total) {
                    listener.onProgress(progress, total);
                    listener.onDownloadedSizeChanged((long) (progress * total));
                }

                @Override
                public boolean onFinish(File file) {
                    return listener.onDownloadStopped(file);
                }

                @Override
                public void onError(String error) {
                    listener.onDownloadStopped(null);
                }

                @Override
                public boolean onInstallAppAndAppOnForeground(File file) {
                    return listener.onDownloadCompleted(file);
                }
            });
        }

        /** Cancels the running download and stops the service. */
        public void stop() {
            downloading = false;
            httpUtil.cancelTask();
            stopSelf();
        }

        /** Same as {@link #stop}. */
        public void cancelDownload() {
            stop();
        }
    }

    private void download(VersionInfo info, final DownloadCallback callback) {
        if (info == null || TextUtils.isEmpty(info.download_url)) {
            post(() -> {
                if (callback != null) {
                    callback.onError("no download url");
                }
            });
            stopSelf();
            return;
        }
        if (downloading) {
            return;
        }
        downloading = true;
        final String folder = info.getDownloadFolder(this);
        final String name = info.getDownloadName();
        if (callback != null) {
            post(callback::onStart);
        }
        httpUtil.download(info.download_url, folder, name, new HttpManager.DownloadCallback() {
            private boolean maxSent;
            private boolean done;

            @Override
            public void onProgress(float progress, long total) {
                post(() -> {
                    if (callback == null || done) {
                        return;
                    }
                    if (!maxSent) {
                        maxSent = true;
                        callback.setMax(total);
                    }
                    callback.onProgress(progress, total);
                });
            }

            @Override
            public void onSuccess(File file) {
                post(() -> {
                    // The last progress step and the task end can both report success.
                    if (done) {
                        return;
                    }
                    done = true;
                    downloading = false;
                    File apk = file != null ? file : new File(folder, name);
                    handleFinished(apk, callback);
                    stopSelf();
                });
            }

            @Override
            public void onFailure() {
                post(() -> {
                    if (done) {
                        return;
                    }
                    done = true;
                    downloading = false;
                    if (callback != null) {
                        callback.onError("download failed");
                    }
                    stopSelf();
                });
            }
        });
    }

    private void handleFinished(File apk, DownloadCallback callback) {
        if (callback != null && !callback.onFinish(apk)) {
            return;
        }
        boolean installed = callback != null && callback.onInstallAppAndAppOnForeground(apk);
        if (!installed && isAppOnForeground()) {
            ApkInstaller.install(this, apk);
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static boolean isAppOnForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
