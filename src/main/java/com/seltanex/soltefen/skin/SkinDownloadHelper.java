/*
 * Downloads skin files through the system DownloadManager and reports progress, completion and
 * errors to a caller's callback. init registers a completion receiver on the application context.
 * startDownLoad enqueues a request, records its id in a per-helper table and starts a polling loop
 * that reports percentages. When the completion broadcast arrives for a recorded id, the receiver
 * reads the final status, calls onComplete or onError with a mapped message, and unregisters
 * itself, so each helper follows one download. init has to run before startDownLoad, or the
 * completion broadcast is never seen.
 */
package com.seltanex.soltefen.skin;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.HashMap;

public class SkinDownloadHelper {
    /**
     * Callback for one download. onProgress receives a whole percentage, and onError receives a
     * localized message, an exception message or a code ending in -UNKNOWN.
     */
    public interface SkinDownloadCallback {
        void onProgress(int progress);
        void onComplete();
        void onError(String error);
    }

    /**
     * Pairs the target file name with the callback that the completion receiver notifies for one
     * enqueued id.
     */
    private class SkinDownloadTask {
        public String fileName;
        public SkinDownloadCallback callback;

        public SkinDownloadTask(String fileName, SkinDownloadCallback callback) {
            this.fileName = fileName;
            this.callback = callback;
        }
    }

    private BroadcastReceiver receiver;
    /**
     * Keys are the ids returned by enqueue, so the completion broadcast can be matched back to its
     * task.
     */
    private HashMap<Long, SkinDownloadTask> downloadTable;

    /**
     * Creates the table lazily on first use; both the receiver and startDownLoad go through here.
     */
    private HashMap<Long, SkinDownloadTask> getDownloadTable() {
        if(downloadTable == null)
            downloadTable = new HashMap<>();
        return downloadTable;
    }

    public SkinDownloadHelper() {

    }

    /**
     * Registers a receiver for the system download-complete broadcast on the application context,
     * so it does not depend on any activity's lifetime.
     */
    public void init(){

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields -1, which is never a table key because startDownLoad
                // stores an id only after enqueue returned something other than -1.
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                String errStr = "";
                // Broadcasts for downloads this helper did not enqueue fall through here, and the
                // receiver stays registered for the next one.
                if (getDownloadTable().containsKey(downloadApkId)) {
                    SkinDownloadTask task = getDownloadTable().get(downloadApkId);
                    if (task != null) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadApkId);
                        DownloadManager downloadManager =
                                (DownloadManager) SolteFenApplication.getInstance()
                                        .getSystemService(Context.DOWNLOAD_SERVICE);
                        // Reads the final row for this id. If the row is gone, moveToFirst fails
                        // and neither callback runs, but the receiver is still unregistered below.
                        Cursor c = downloadManager.query(query);
                        if (c.moveToFirst()) {
                            int columnIndex = c
                                    .getColumnIndex(DownloadManager.COLUMN_STATUS);
                            int reason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
                            int status = c.getInt(columnIndex);
                            int reasonCode = c.getInt(reason);
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                task.callback.onComplete();
                            } else {
                                // Known DownloadManager error codes map to localized strings;
                                // anything else, such as a reason of 404, becomes "404-UNKNOWN".
                                switch (reasonCode) {
                                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                        errStr = Global
                                                .getString(R.string.system_download_error_insufficient_space);
                                        break;
                                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                        errStr = Global
                                                .getString(R.string.system_download_error_device_not_found);
                                        break;
                                    case DownloadManager.ERROR_CANNOT_RESUME:
                                        errStr = Global
                                                .getString(R.string.system_download_error_cannot_resume);
                                        break;
                                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                        errStr = Global
                                                .getString(R.string.system_download_error_file_already_exists);
                                        break;
                                    case DownloadManager.ERROR_FILE_ERROR:
                                        errStr = Global
                                                .getString(R.string.system_download_error_file_error);
                                        // Besides the message, a file error sets a persistent
                                        // app-level preference flag under this key, which outlives
                                        // this helper.
                                        SharedPreferenceProvider.getInstance().putAppSPBoolean("ERROR_FILE_ERROR", true);
                                        break;
                                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                        errStr = Global
                                                .getString(R.string.system_download_error_http_data_error);
                                        break;
                                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                        errStr = Global
                                                .getString(R.string.system_download_error_too_many_redirects);
                                        break;
                                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                        errStr = Global
                                                .getString(R.string.system_download_error_unhandled_http_code);
                                        break;
                                    default:
                                        errStr = reasonCode + "-UNKNOWN";
                                        break;
                                }
                                task.callback.onError(errStr);
                            }
                        }
                        c.close();
                    }

                    // Unregisters after the first broadcast that matches a tracked id, so one
                    // helper reports at most one completion.
                    onDestroy();
                }
            }
        };
        SolteFenApplication.getInstance().registerReceiver(receiver, filter);
    }

    /**
     * If the link cannot become a request or enqueue fails, the callback gets onError.
     */
    public void startDownLoad(String link, final String fileName, final SkinDownloadCallback callback) {
        final DownloadManager downLoadManager = (DownloadManager) SolteFenApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request req = null;
        try {
            req = new DownloadManager.Request(Uri.parse(link));
        }catch (Exception e) {
            e.printStackTrace();
            // Releases the receiver from init, since no download will ever complete for this
            // helper.
            onDestroy();
            if(callback != null)
                callback.onError(String.valueOf(e.getMessage()));
            return;
        }
        // The download is hidden from the notification shade and the system Downloads list, so the
        // callback is the only sign of progress.
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        req.setVisibleInDownloadsUi(false);
        // Saves into a fixed subfolder under "skins" in the app's external files directory, named
        // by fileName; SkinUtils passes the skin id as that name.
        req.setDestinationInExternalFilesDir(SolteFenApplication.getInstance(), "skins" + File.separator + "5.2.8.6", fileName);

        // -1 stays as the sentinel when enqueue throws; in that case the callback has already had
        // onError in the catch below.
        long downloadId = -1;
        try {
            downloadId = downLoadManager.enqueue(req);
        }catch (Exception e) {
            LogForServer.e("皮肤下载失败", "DownloadManager错误:"+e.getMessage());
            if(callback != null)
                callback.onError("DownloadManager错误:"+e.getMessage());
        }
        // Covers a failed enqueue: the receiver is released and no task is recorded or polled.
        if(downloadId == -1) {
            onDestroy();
            return;
        }

        // The task is recorded before polling starts so the completion receiver can find it.
        getDownloadTable().put(downloadId, new SkinDownloadTask(fileName, callback));
        queryDownloadStatus(downLoadManager, downloadId, callback);
    }

    /**
     * Polls the download row every 50 ms through ThreadHelper.runOnPrimeThread and reports
     * progress only; onComplete and onError come solely from the receiver registered in init.
     */
    public void queryDownloadStatus(final DownloadManager downLoadManager, final long downloadId, final SkinDownloadCallback callback) {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            // Loop state lives in the Runnable's fields and is reused across passes; the cursor is
            // replaced on each query.
            Cursor cursor = null;

            long totalSize = 0;
            long curSize = 0;

            boolean downloadOK = false;

            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

            @Override
            public void run() {
                // Stops once downloaded bytes equal the total size, once the download fails, or
                // once the query returns no row.
                while (downloadOK == false) {
                    cursor = downLoadManager.query(query);
                    if (cursor != null && cursor.moveToFirst()) {
                        curSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        if (callback != null)
                            callback.onProgress((int)(curSize * 100 / (totalSize == 0 ? 1 : totalSize)));

                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (totalSize == curSize || status == DownloadManager.STATUS_FAILED)
                            downloadOK = true;
                    } else
                        downloadOK = true;
                    // Waits 50 ms between queries; an interruption is only logged and the loop
                    // keeps going.
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Closed at the end of each pass, after the values have been read from it.
                    if (cursor != null)
                        cursor.close();
                }
            }
        });
    }

    /**
     * Only valid after init. A second call does nothing, so a helper that already unregistered
     * itself can still be destroyed by its screen.
     */
    public void onDestroy() {
        // Clearing the field after unregistering is what sends later calls back through this early
        // return.
        if(receiver == null)
            return;
        SolteFenApplication.getInstance().unregisterReceiver(receiver);
        receiver = null;
    }
}
