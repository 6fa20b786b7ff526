/*
 * Downloads one skin package through the system DownloadManager and reports progress, failure or
 * completion to a SkinDownloadCallback. init must run first: it registers a receiver for
 * download-complete broadcasts. startDownLoad then enqueues the request, records its id in the
 * task table the receiver consults, and starts the polling loop in queryDownloadStatus that feeds
 * onProgress. When the receiver sees one of its own ids finish, it reads the final status, calls
 * onComplete or onError, and unregisters itself through onDestroy, which every startDownLoad
 * failure also calls, so an instance is set up for one download.
 */
package com.seltanex.soltefen.views.baby.skin.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.HashMap;

public class SkinDownloadHelper {

    /**
     * Set by init and cleared by onDestroy; null means nothing is registered.
     */
    private BroadcastReceiver receiver;
    /**
     * Maps DownloadManager queue ids to the task started for them; the receiver acts only on ids
     * found here, so completion broadcasts for other downloads are ignored.
     */
    private HashMap<Long, SkinDownloadTask> downloadTable;

    /**
     * Created lazily on first use, so the receiver and startDownLoad never see a null map.
     */
    private HashMap<Long, SkinDownloadTask> getDownloadTable() {
        if (downloadTable == null) {
            downloadTable = new HashMap<>();
        }
        return downloadTable;
    }

    public void init() {
        // The filter matches download-complete broadcasts in general; which ones belong to this
        // helper is decided by id in onReceive.
        IntentFilter afilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {//接收下载消息
                int status_p;
                String String_p;
                // A missing id extra yields -1, the same value startDownLoad uses for a failed
                // enqueue, and -1 is never put in the table, so such broadcasts fall through.
                long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (getDownloadTable().containsKey(completeDownLoadId)) {
                    SkinDownloadTask task = getDownloadTable().get(completeDownLoadId);

                    if (task != null) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(completeDownLoadId);
                        DownloadManager downManager = (DownloadManager) SolteFenApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
                        // The download is queried again by id because the broadcast only says it
                        // ended, not whether it succeeded.
                        Cursor c = downManager.query(query);
                        if (c.moveToFirst()) {
                            int status = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            int reason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
                            status_p = c.getInt(status);
                            int reason_p = c.getInt(reason);
                            // Only STATUS_SUCCESSFUL counts as success; every other status goes to
                            // the reason lookup below and ends in onError.
                            switch (status_p) {
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    task.callback.onComplete();
                                    break;
                                default:
                                    // Each known DownloadManager error code becomes a localized
                                    // message; a code with no case, such as 1234, becomes the text
                                    // "1234-UNKNOWN".
                                    switch (reason_p) {
                                        case DownloadManager.ERROR_CANNOT_RESUME:
                                            String_p = Global.getString(R.string.system_download_error_cannot_resume);
                                            break;
                                        case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                            String_p = Global.getString(R.string.system_download_error_device_not_found);
                                            break;
                                        case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                            String_p = Global.getString(R.string.system_download_error_file_already_exists);
                                            break;
                                        case DownloadManager.ERROR_FILE_ERROR:
                                            String_p = Global.getString(R.string.system_download_error_file_error);
                                            // Besides the message, a file error sets the
                                            // persistent app-level flag ERROR_FILE_ERROR to true.
                                            SoltefenKVProvider.getInstance().putAppKVBoolean("ERROR_FILE_ERROR", true);
                                            break;
                                        case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                            String_p = Global.getString(R.string.system_download_error_http_data_error);
                                            break;
                                        case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                            String_p = Global.getString(R.string.system_download_error_insufficient_space);
                                            break;
                                        case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                            String_p = Global.getString(R.string.system_download_error_too_many_redirects);
                                            break;
                                        case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                            String_p= Global.getString(R.string.system_download_error_unhandled_http_code);
                                            break;
                                        default:
                                            String_p = reason_p + "-UNKNOWN";
                                            break;
                                    }
                                    task.callback.onError(String_p);
                                    break;
                            }
                        }
                        // Closed whether or not a row was found; with no row, neither callback
                        // method runs.
                        c.close();
                    }

                    // Runs for any id found in the table, even when the task was null or no row
                    // came back, so the first matching broadcast ends this helper's listening.
                    onDestroy();
                }
            }
        };
        //注册广播接收者
        SolteFenApplication.getInstance().registerReceiver(receiver, afilter);
    }

    /**
     * Both early returns (bad URL, enqueue failure) report to the callback through onError.
     */
    public void startDownLoad(String skinFileUrl, String fileName, SkinDownloadCallback callback) {
        //创建下载任务
        DownloadManager downManager = (DownloadManager) SolteFenApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request;

        try {
            // A malformed URL can throw here; the receiver registered by init is then removed
            // before the callback hears of it, and String.valueOf turns a null message into the
            // text "null".
            request = new DownloadManager.Request(Uri.parse(skinFileUrl));
        } catch (Exception e) {
            e.printStackTrace();
            onDestroy();
            if (callback != null) {
                callback.onError(String.valueOf(e.getMessage()));
            }
            return;
        }

        //隐藏下载通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // With the notification hidden and the entry kept out of the downloads UI, progress is
        // visible only through this helper's callback.
        request.setVisibleInDownloadsUi(false);

        // Files go to the app's external files directory under a fixed skins subfolder, named by
        // fileName; the callers in this package pass the skin id as the name.
        request.setDestinationInExternalFilesDir(SolteFenApplication.getInstance(), "skins" + File.separator + "5.9.0.2", fileName);

        //请求下载队列。如果发生异常就是未知的DownloadManager问题，所以不应该有任何后续跟进操作。
        long queueId;
        try {
            queueId = downManager.enqueue(request);
        }catch (Exception e) {
            LogForServer.e("皮肤下载失败", "DownloadManager错误:" + e.getMessage());
            if (callback != null) {
                callback.onError("DownloadManager错误:" + e.getMessage());
            }
            // -1 marks the failure for the check below, which removes the receiver; the callback
            // has already been told.
            queueId = -1;
        }

        if (queueId == -1) {
            onDestroy();
            return;
        }

        // The task is recorded before polling starts so the receiver can find the callback when
        // the completion broadcast arrives.
        getDownloadTable().put(queueId, new SkinDownloadTask(fileName, callback));
        queryDownloadStatus(downManager, queueId, callback);
    }

    /**
     * Polls the DownloadManager row for downloadId through a Runnable handed to
     * ThreadHelper.runOnPrimeThread, reporting percent progress until the download ends;
     * completion itself is reported by the receiver, not here.
     */
    public void queryDownloadStatus(DownloadManager downLoadManager, long downloadId, SkinDownloadCallback callback) {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            // These fields live on the Runnable, so every pass of the loop reuses the same query
            // object and state.
            long totalSize = 0;
            long curSize = 0;
            boolean downloadOK = false;
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor c = null;

            @Override
            public void run() {
                while (!downloadOK) {
                    c = downLoadManager.query(query);
                    if (c != null && c.moveToFirst()) {
                        curSize = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        totalSize = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        if (callback != null) {
                            // Percent is bytes so far times 100 over the total, computed in long,
                            // and a result of 0 is reported as 1: 250 of 1000 bytes gives 25,
                            // while 5 of 1000 gives 0 and is reported as 1.
                            callback.onProgress((int)(curSize * (long)100 / totalSize == 0 ? (long)1 : curSize * (long)100 / totalSize));
                        }
                        // Stops polling once every byte has arrived or the download has failed.
                        if (totalSize == curSize || c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) downloadOK = true;
                    } else {
                        // When the query returns no row for this id, polling stops instead of
                        // looping on a download that is not there.
                        downloadOK = true;
                    }

                    try {
                        // Waits 50 ms between polls; an interrupt is only printed and the loop
                        // carries on.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Closed once per pass after the sleep, so each cursor is released before the
                    // next query opens a new one.
                    if (c != null) {
                        c.close();
                    }
                }
            }
        });
    }

    /**
     * A second call does nothing, so a helper that already unregistered itself can still be
     * destroyed by its screen.
     */
    public void onDestroy() {
        if (receiver == null) {
            return;
        }
        SolteFenApplication.getInstance().unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Pairs the file name with the callback the receiver notifies when this download ends.
     */
    private class SkinDownloadTask {
        public String fileName;
        public SkinDownloadCallback callback;

        public SkinDownloadTask(String fileName, SkinDownloadCallback callback) {
            this.fileName = fileName;
            this.callback = callback;
        }
    }

    /**
     * onProgress comes from the polling loop; onComplete and onError come from the receiver, and
     * onError also from a failed startDownLoad.
     */
    public interface SkinDownloadCallback {
        void onProgress(int percent);
        void onError(String reason);
        void onComplete();
    }
}
