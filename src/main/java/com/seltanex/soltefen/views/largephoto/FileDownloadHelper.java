/*
 * Downloads the video of the moment shown in the large-photo activity through the system
 * DownloadManager, and hands non-video moments to the activity's photo reader. startDownload
 * enqueues a request and records the returned id against the moment in a lazily created table. The
 * receiver that init registers matches completion broadcasts against that table, queries the row's
 * status and shows a success toast or a mapped failure reason. A file-error failure sets a
 * shared-preference flag that makes later startDownload calls open the link with ACTION_VIEW
 * instead of enqueuing. init must run before downloads for any completion feedback, and onDestroy
 * unregisters the receiver.
 */
package com.seltanex.soltefen.views.largephoto;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseActivityHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.DetailPhotoLargeActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;
import java.util.HashMap;

import me.garvanor.foundation.helper.LogHelper;

public class FileDownloadHelper extends BaseActivityHelper<DetailPhotoLargeActivity> {
    /**
     * Download ids returned by enqueue, mapped to the moment being downloaded; only broadcasts
     * whose id is a key here produce a toast, so completions of other apps' downloads are ignored.
     */
    private HashMap<Long, NMoment> downloadTable;
    private BroadcastReceiver receiver;

    public FileDownloadHelper(DetailPhotoLargeActivity activity) {
        super(activity);
    }

    /**
     * Created on first use, so the receiver and startDownload can both reach it without depending
     * on which runs first.
     */
    public HashMap<Long, NMoment> getDownloadTable() {
        if(downloadTable == null)
            downloadTable = new HashMap<>();
        return downloadTable;
    }

    /**
     * With a null activity nothing is registered and receiver stays null, which onDestroy checks
     * before unregistering.
     */
    public void init() {
        if (mActivity != null) {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra yields -1, which only matches if the table happens to hold
                    // that key.
                    long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (getDownloadTable().containsKey(reference)) {
                        NMoment tmp = getDownloadTable().get(reference);
                        if (tmp != null) {
                            DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
                            //set the query filter to our previously Enqueued download
                            myDownloadQuery.setFilterById(reference);
                            // The query is filtered to this one id, so the cursor holds at most
                            // that download's row; if the row is gone, moveToFirst fails, nothing
                            // is shown and the cursor is still closed.
                            DownloadManager downloadManager = (DownloadManager) ((DetailPhotoLargeActivity) mActivity).getSystemService(Context.DOWNLOAD_SERVICE);
                            Cursor myDownload = downloadManager.query(myDownloadQuery);

                            if (myDownload.moveToFirst()) {
                                int statusIndex = myDownload.getColumnIndex(DownloadManager.COLUMN_STATUS);
                                myDownload.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                                myDownload.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                                int reasonIndex = myDownload.getColumnIndex(DownloadManager.COLUMN_REASON);

                                int fileStatus = myDownload.getInt(statusIndex);
                                // The reason is read whatever the status is, but it is only used
                                // when the status is not STATUS_SUCCESSFUL.
                                int reason = myDownload.getInt(reasonIndex);

                                if (fileStatus == DownloadManager.STATUS_SUCCESSFUL) {
                                    THToast.show(R.string.prompt_download_finish_video);
                                } else {
                                    // Each listed ERROR_ code maps to a localized message; any
                                    // other reason falls to default, so a reason value of 404
                                    // would be shown as "404-UNKNOWN".
                                    String reasonStr = "";
                                    switch (reason) {
                                        case DownloadManager.ERROR_CANNOT_RESUME:
                                            reasonStr = Global.getString(R.string.system_download_error_cannot_resume);
                                            break;
                                        case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                            reasonStr = Global.getString(R.string.system_download_error_device_not_found);
                                            break;
                                        case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                            reasonStr = Global.getString(R.string.system_download_error_file_already_exists);
                                            break;
                                        case DownloadManager.ERROR_FILE_ERROR:
                                            reasonStr = Global.getString(R.string.system_download_error_file_error);
                                            // The flag is stored in shared preferences, so it
                                            // outlives this activity and diverts every later video
                                            // download in startDownload to the ACTION_VIEW path.
                                            Global.globeSharedPreferences.edit().putBoolean("ERROR_FILE_ERROR", true).apply();
                                            break;
                                        case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                            reasonStr = Global.getString(R.string.system_download_error_http_data_error);
                                            break;
                                        case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                            reasonStr = Global.getString(R.string.system_download_error_insufficient_space);
                                            break;
                                        case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                            reasonStr = Global.getString(R.string.system_download_error_too_many_redirects);
                                            break;
                                        case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                            reasonStr = Global.getString(R.string.system_download_error_unhandled_http_code);
                                            break;
                                        default:
                                            reasonStr = reason + "-UNKNOWN";
                                            break;
                                    }
                                    THToast.show(Global.getString(R.string.prompt_download_failed) + " : " + reasonStr);
                                }
                            }
                            // Closed whether or not a row was found, so the cursor is released on
                            // both paths.
                            myDownload.close();
                        }
                    }
                }
            };
            // Registered on the activity, so it only receives broadcasts while the activity is
            // alive and must be paired with the unregister in onDestroy.
            mActivity.registerReceiver(receiver, filter);
        }
    }

    /**
     * A null moment or a non-video moment both take the else branch and download a picture through
     * mDetailPhotoReader, if it exists.
     */
    public void startDownload() {
        if (mActivity != null) {
            mActivity.getCurrentPath();
            NMoment currentMoment = DetailPhotoLargeActivity.moment;
            if (currentMoment != null && currentMoment.isVideo()) {

                // The analytics event is sent before the path check, so attempts with an empty
                // video_path are counted too.
                UmengCommitHelper.onEvent(mActivity, "VIDEO_DOWNLOD_COUNT");
                if (TextUtils.isEmpty(currentMoment.video_path)) {
                    THToast.show(R.string.prompt_download_failed);
                    return;
                }
                DownloadManager downloadManager = (DownloadManager) ((DetailPhotoLargeActivity) mActivity).getSystemService(Context.DOWNLOAD_SERVICE);

                Uri uri = Uri.parse(currentMoment.video_path);

                LogHelper.e("dlhelper", "download path = " + currentMoment.video_path);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setTitle(Global.getString(R.string.lanuch_app_name));
                // The description is the baby's display name (empty when mBaby is null) followed
                // by the date derived from the moment's months and days.
                request.setDescription((((DetailPhotoLargeActivity) mActivity).mBaby != null ? ((DetailPhotoLargeActivity) mActivity).mBaby.getDisplayName() : "") + DateHelper.ymddayFromMD(currentMoment.months, currentMoment.days));
                request.setVisibleInDownloadsUi(true);
                // The notification stays visible while the download runs and remains after it
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.allowScanningByMediaScanner();
                try {
                    // After a file error, hand the link to another app instead of DownloadManager
                    if(Global.globeSharedPreferences.getBoolean("ERROR_FILE_ERROR", false)){
                        // Logs the link together with SD card free and total sizes to the server
                        // before opening the link in another app.
                        LogForServer.e("下载视频出错", "link:" + currentMoment.video_path + "  _size:" + DeviceUtils.getSDCardFreeSize() + "=" + DeviceUtils.getSDCardTotalSize());

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mActivity.startActivity(intent);
                        return;
                    }

                    // The file goes to the public DCIM directory, named app name plus the current
                    // Date's toString plus ".mp4"; if the platform rejects the destination, the
                    // exception is caught below and an I/O toast is shown.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, Global.getString(R.string.lanuch_app_name) + new Date().toString() + ".mp4");
                    long requestId = downloadManager.enqueue(request);
                    // The id is recorded only after enqueue returns, and the receiver relies on it
                    // to recognise this download's completion.
                    getDownloadTable().put(requestId, currentMoment);

                    THToast.show(R.string.prompt_download_start_video);
                } catch (Exception e) {
                    THToast.show(R.string.io_exception);
                }
            } else if(((DetailPhotoLargeActivity) mActivity).mDetailPhotoReader != null){
                ((DetailPhotoLargeActivity) mActivity).mDetailPhotoReader.downloadPicture();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Skips unregistering when init never created a receiver, since unregistering an
        // unregistered receiver throws.
        if (mActivity != null && receiver != null) {
            mActivity. unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
