/*
 * Saves moments to the device gallery for an activity. Videos are queued with the system
 * DownloadManager into the public DCIM folder, and each returned id is recorded in a table. A
 * broadcast receiver registered in init looks up each finished id, shows a success or
 * reason-specific failure toast, then drops the entry. A file-error failure sets a persisted flag;
 * while it is set, later video downloads open the URL in a view intent instead of queuing.
 * Pictures are fetched through the image loader, copied to DCIM under a timestamp name, re-encoded
 * if JPEG, dated with the moment's time, added to the media database and announced by notification
 * and toast. Call init before downloading and onDestroy when done.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.base.BaseActivityHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.notification.NotificationHelper;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.IOHelper;
import me.garvanor.foundation.io.StreamHelper;
import me.garvanor.foundation.helper.LogHelper;

public class FileDownloadHelper extends BaseActivityHelper<AppCompatActivity> {
    /**
     * Maps DownloadManager ids to the moments queued under them. The receiver handles only ids
     * found here.
     */
    private HashMap<Long, NMoment> downloadTable;

    private BroadcastReceiver receiver;

    public FileDownloadHelper(AppCompatActivity activity) {
        super(activity);
    }

    public HashMap<Long, NMoment> getDownloadTable() {
        // Created on first use, so the receiver and startDownload never see a null table.
        if (downloadTable == null)
            downloadTable = new HashMap<Long, NMoment>();
        return downloadTable;
    }

    /**
     * When there is no activity it returns before the receiver is created, so completions go
     * unreported and onDestroy finds no receiver to unregister.
     */
    public void init() {
        if (mActivity ==  null) return;
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The completion broadcast carries only an id, so the table check limits handling
                // to downloads this helper queued.
                if (getDownloadTable().containsKey(downId)) {
                    NMoment m = getDownloadTable().get(downId);
                    if (m != null) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downId);
                        // Returning here skips the removal at the end, so the id stays in the
                        // table.
                        if (getActivity() == null) return;
                        DownloadManager downloadManage = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        Cursor cursor = downloadManage.query(query);
                        if (cursor.moveToFirst()) {
                            int status = cursor.getInt(cursor
                                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
                            int fileNameIdx = cursor
                                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                            int fileUriIdx = cursor
                                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                            int id_filed_reason = cursor
                                    .getColumnIndex(DownloadManager.COLUMN_REASON);
                            // The reason column is read on every path but used only when the
                            // status is not successful.
                            int reason = cursor.getInt(id_filed_reason);
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                THToast.show(R.string.prompt_download_finish_video);
                            }else {
                                String reasonStr;
                                // Known error codes map to localized text. Anything else is shown
                                // as the raw number plus "-UNKNOWN". For HTTP failures the reason
                                // column holds the HTTP status, so a 404 shows as "404-UNKNOWN".
                                switch (reason) {
                                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                        reasonStr = Global.getString(R.string.system_download_error_insufficient_space);
                                        break;
                                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                        reasonStr = Global.getString(R.string.system_download_error_device_not_found);
                                        break;
                                    case DownloadManager.ERROR_CANNOT_RESUME:
                                        reasonStr = Global.getString(R.string.system_download_error_cannot_resume);
                                        break;
                                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                        reasonStr = Global.getString(R.string.system_download_error_file_already_exists);
                                        break;
                                    case DownloadManager.ERROR_FILE_ERROR:
                                        reasonStr = Global.getString(R.string.system_download_error_file_error);
                                        // This flag changes how startDownload behaves from now on:
                                        // it stops queuing videos and opens their URL instead.
                                        // Nothing in this class clears it.
                                        SharedPreferenceProvider.getInstance().putAppSPBoolean("ERROR_FILE_ERROR", true);
                                        break;
                                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                        reasonStr = Global.getString(R.string.system_download_error_http_data_error);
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
                        cursor.close();
                    }
                    // Any tracked completion, success or failure, drops its id from the table. The
                    // receiver stays registered for other enqueued ids until onDestroy.
                    getDownloadTable().remove(downId);
                }
            }
        };
        // If the activity is gone by this point, the receiver object exists but is never
        // registered. The exception onDestroy then gets from unregistering it is swallowed.
        if (getActivity() ==  null) return;
        try {
            // A failed registration is only printed, so downloads can still be queued but their
            // completion toasts never appear.
            getActivity().registerReceiver(receiver, intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only moments that are videos go through DownloadManager. A null or non-video moment goes to
     * downloadPicture, which returns at once on null.
     */
    public void startDownload(NMoment m) {
        if (mActivity ==  null) return;
        if (m != null && m.isVideo()) {
            // The processed video path is preferred, and the original path is used only when it is
            // empty.
            String downloadUrl = TextUtils.isEmpty(m.video_path)?m.original_video_path:m.video_path;
            if (TextUtils.isEmpty(downloadUrl)) {
                THToast.show(R.string.prompt_download_failed);
            }else {
                if (getActivity() ==  null) return;
                DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(downloadUrl);
                LogHelper.e("velvenor", "download path = " + downloadUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);  //设置用于下载时的网络类型
                request.setTitle(Global.getString(R.string.app_name));
                Baby selectedBaby = BabyProvider.getInstance().getBabyById(m.baby_id);
                // The notification description is the baby's display name, or nothing if the baby
                // is not found, followed by the age text built from the moment's months and days.
                request.setDescription((selectedBaby != null ? selectedBaby.getDisplayName() : "") + DateHelper.ymddayFromMD(m.months, m.days));
                request.setVisibleInDownloadsUi(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Lets the media scanner index the finished file so it shows in the gallery.
                request.allowScanningByMediaScanner();

                try {
                    // With the flag set, the size values are logged and the URL is handed to
                    // whatever app handles ACTION_VIEW. No id is queued, so the receiver never
                    // hears about this download.
                    if(SharedPreferenceProvider.getInstance().getAppSP().getBoolean("ERROR_FILE_ERROR", false)){
                        LogForServer.e("下载视频出错", "link:" + downloadUrl +
                                "  _size:" + DeviceUtils.getSDCardFreeSize() + "=" + DeviceUtils.getSDCardTotalSize());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (getActivity() ==  null) return;
                        getActivity().startActivity(intent);
                    }else {
                        // Name pattern: "TH_", the taken time formatted as yyyyMMddHHmmss in the
                        // device time zone, the MD5 of the moment id, then ".mp4". The MD5 part
                        // keeps two moments taken in the same second apart.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "TH_" + DateFormat.format("yyyyMMddHHmmss", new Date(m.taken_at_gmt)) + StringHelper.MD5(m.getId()) + ".mp4");
                        long id = dm.enqueue(request);
                        // The id is recorded only after enqueue returns, so a failure before this
                        // point leaves no table entry.
                        getDownloadTable().put(id, m);
                        THToast.show(R.string.prompt_download_start_video);
                    }
                }catch (Exception e){
                    // Covers failures such as DCIM being unavailable for the destination, or
                    // enqueue throwing. Nothing is queued in that case.
                    THToast.show(R.string.io_exception);
                }
            }
        }
        else {
            downloadPicture(m);
        }
    }

    public void downloadPicture(final NMoment moment) {
        if (moment == null) {
            return;
        }

        if (moment.isLocal || (moment.isVideo() && TextUtils.isEmpty(moment.video_path))) {
            //只下载云上的 moment；视频需要有 video_path
            return;
        }

        // Recorded before any network or file work, so it counts attempts rather than completed
        // saves.
        THStatisticsUtils.recordEventOnlyToOurServer("moment_download", "moment");

        THToast.show(R.string.prompt_download_start);

        final String urlDownload = moment.getPicture();
        // Online, the image is fetched at the picture's default URL. Offline, getPath asks the
        // loader for the IMG_WIDTH_BIG variant, which usually exists only if it was loaded before.
        if (NetworkUtils.isNetAvailable()) {
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    // This is a synchronous fetch, which is why it runs inside the Runnable passed
                    // to runOnPrimeThread.
                    File downloadFile = ImageLoaderHelper.getInstance().syncGetBmpAsFile(urlDownload);
                    if (FileUtils.isFileExists(downloadFile)) {
                        String destPath = downloadFile.getAbsolutePath();
                        downLoadSavePicture(moment, destPath);
                    } else {
                        THToast.show(R.string.prompt_download_failed);
                    }
                }
            });
        } else {
            // Unlike the online branch, this lookup runs on the calling thread before anything is
            // posted.
            final String sPath = getPath(moment);
            if (!TextUtils.isEmpty(sPath)) {
                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {
                        downLoadSavePicture(moment, sPath);
                    }
                });

            } else {
                THToast.show(R.string.prompt_download_failed);
            }

        }
    }

    /**
     * Returns null when the loader yields no existing file. downloadPicture turns that into a
     * failure toast.
     */
    public String getPath(final NMoment moment){
        String sPath = null;
        File defaultFile = ImageLoaderHelper.getInstance().syncGetBmpAsFile(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG));
        if (FileUtils.isFileExists(defaultFile)) {
            sPath = defaultFile.getAbsolutePath();
        }
        return sPath;
    }

    private void downLoadSavePicture(NMoment moment, String sPath) {
        // The MIME type comes from the picture URL, not from the copied file, and it decides the
        // saved extension.
        String mineType = FileUtils.getMimeType(moment.getPicture());
        boolean isGif = mineType != null && mineType.endsWith("gif");
        // Current epoch milliseconds serve as the file name, so two saves in the same millisecond
        // would share one name.
        String downloadDate = System.currentTimeMillis() + "";
        downloadDate = downloadDate.replace(" ", "");
        String dlFile;
        boolean result = false;
        // An empty source path does nothing at all, not even a failure toast.
        if (!TextUtils.isEmpty(sPath)) {
            if (isGif) {
                dlFile = IOHelper.getDCIMPath(String.format("%s.gif", downloadDate), false);
            } else if (mineType != null && mineType.startsWith("image")) {
                // Takes the subtype after "image/" as the extension. For example "image/png" gives
                // substring(6) = "png", so the file is saved as "<millis>.png".
                dlFile = IOHelper.getDCIMPath(String.format("%s.", downloadDate) + mineType.substring("image".length() + 1), false);
            } else {
                // A null or non-image MIME type falls back to ".jpg", so that file is also
                // re-encoded below.
                dlFile = IOHelper.getDCIMPath(String.format("%s.jpg", downloadDate), false);
            }

            // A failed copy skips dating and the media refresh, and leads to the failure toast
            // below.
            result = StreamHelper.copyFile(sPath, dlFile);
            if (result) {
                File f = new File(dlFile);
                // The re-encode runs before setLastModified because rewriting the file would reset
                // its time. The media scan runs last so it sees the final content and date. Only
                // JPEG targets are re-encoded, so other formats keep their content.
                if (dlFile.endsWith(".jpg") || dlFile.endsWith(".jpeg")) {
                    photoAutoAddFattening(f);
                }
                f.setLastModified(moment.taken_at_gmt);
                notyfyMediaAdd(dlFile);
            }

            // Effectively final copies, so the lambda can capture them.
            String finalDlFile = dlFile;
            boolean finalResult = result;
            // If the activity is gone, the file is still saved but no notification or toast is
            // shown.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (finalResult) {
                        Intent intent = new Intent();
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        // KitKat and later get ACTION_OPEN_DOCUMENT, older versions
                        // ACTION_GET_CONTENT. This intent is the one the notification fires.
                        if (DeviceUtils.isUpAsKitkat()) {
                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        } else {
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                        }
                        // The notification title reuses the video-finished string. The body and
                        // the toast both name the saved path.
                        NotificationHelper.sendSimpleNotification(getActivity(), Global.getString(R.string.prompt_download_finish_video),
                                Global.getString(R.string.prompt_download_successfully, finalDlFile), intent);
                        THToast.show(Global.getString(R.string.prompt_download_successfully, finalDlFile));
                    } else {
                        THToast.show(R.string.prompt_download_failed);
                    }
                });
            }
        }
    }

    private void notyfyMediaAdd(String dlFile) {
        ImageLoaderHelper.sendBroadcastToRefreshSystemMediaDB(dlFile);
    }


    /**
     * Unregistering a receiver that was never registered throws, and the exception is swallowed.
     * The download table is left as it is.
     */
    public void onDestroy() {
        if (mActivity !=  null && receiver != null) {
            try {
                mActivity.unregisterReceiver(receiver);
            }catch (Exception e){}
        }
    }

    /**
     * Decodes the whole file and writes it back over itself as a quality-100 JPEG. If decoding
     * yields no bitmap, it returns and the file is untouched. Opening the stream empties the file
     * before compress writes, so a failure after that point leaves it partly written.
     */
    public static void photoAutoAddFattening(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null || bitmap.isRecycled())
            return;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            bitmap.recycle();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
