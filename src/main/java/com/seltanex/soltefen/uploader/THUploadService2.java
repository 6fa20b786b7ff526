/*
 * Runs the upload queue as a foreground service. The static start and upload methods send an
 * intent with isUpload set to true. start sends it only when NMomentFactory reports waiting
 * moments, and upload first posts the event as sticky on EventBus. Each start command refreshes
 * the notification and then parses uploads on a new thread. The service registers its listeners
 * with THUploadTaskManager in onCreate and removes them in onDestroy; task state changes refresh
 * the notification on the UI thread. The service stops itself when no unuploaded task is left or
 * an upload is cancelled.
 */
package com.seltanex.soltefen.uploader;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadNotificationManager;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadCancelListener;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.uploader.upload.ParseHelper;
import com.seltanex.soltefen.uploader.upload.event.BaseUploadEvent;
import com.soltefen.thcommon.notification.NotificationHelper;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class THUploadService2 extends Service implements ITHUploadTaskListener, ITHUploadCancelListener {

    @Override
    public void onCreate() {
        super.onCreate();
        THUploadTaskManager.getInstance().init();
        THUploadTaskManager.getInstance().addUploadTaskListener(this);
        THUploadTaskManager.getInstance().addUploadCancelListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean isUpload = false;
        if(intent != null) {
            // A null intent arrives when the system recreates the sticky service; isUpload then
            // stays false and the manager's queue decides.
            isUpload = intent.getBooleanExtra("isUpload", false);
        }
        parseUploadBean(isUpload);
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent.
        return START_STICKY;
    }

    private void parseUploadBean(boolean isUpload){
        // A forced refresh with checkStop returns false only when this is not an upload request
        // and the manager has no unuploaded task; parsing is still scheduled after stopSelf.
        if (!refreshSystemNotification(true, isUpload, true)){
            stopSelf();
        }
        ThreadHelper.runOnNewThread(() -> {
            ParseHelper.parseUpload();
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTHUploadTaskStateChangedListener(final String id, final double percentage, final int state, final String message) {
        // States 201 and error states force a refresh, so the one-second throttle never drops
        // them; other progress updates may be skipped.
        ThreadHelper.runOnUIThread(() -> refreshSystemNotification(false, false, state == 201 || THUploadTask.isErrorState(state)));
    }

    private long lastRefreshTime;
    public boolean refreshSystemNotification(boolean checkStop, boolean isUpload, boolean force){
        // lastRefreshTime starts at 0, so the first call passes; a call 400 ms after the last
        // refresh is skipped unless forced.
        if ((System.currentTimeMillis() - lastRefreshTime) > 1000 || force) {
            // Returns before touching the notification or lastRefreshTime.
            if (checkStop && !isUpload && !THUploadTaskManager.getInstance().hasUnuploadTask()) {
                return false;
            }
            if (isUpload || THUploadTaskManager.getInstance().hasUnuploadTask()) {
                String msg = Global.getString(R.string.prompt_uploading);
                Notification notification = THUploadNotificationManager.getInstance().getUploadSystemNotification(SolteFenApplication.getInstance(), msg, THUploadNotificationManager.getInstance().getContentWhenUploading(), null, THUploadNotificationManager.getInstance().getPendingIntent(),
                        THUploadTaskManager.getInstance().hasUnuploadTask());

                // A service started with startForegroundService must call startForeground soon
                // after; id 7777 is the same id cancelled below.
                startForeground(7777, notification);
            } else {
                NotificationHelper.cancelById(7777);
            }

            // Only task-driven refreshes (checkStop false) end the service: once the queue is
            // empty, a "done" notification is shown and the service stops.
            if (!checkStop && !THUploadTaskManager.getInstance().hasUnuploadTask()) {
                THUploadNotificationManager.getInstance().showUploadSystemNotification(SolteFenApplication.getInstance(), Global.getString(R.string.label_upload_queue_state_done), THUploadNotificationManager.getInstance().getContentWhenUploading(), null, THUploadNotificationManager.getInstance().getPendingIntent(),
                        THUploadTaskManager.getInstance().hasUnuploadTask());

                stopSelf();
            }
            // Updated after every refresh that ran, forced ones included, so the next one-second
            // window counts from here.
            lastRefreshTime = System.currentTimeMillis();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        THUploadTaskManager.getInstance().removeUploadTaskListener(this);
        THUploadTaskManager.getInstance().removeUploadCancelListener(this);
        super.onDestroy();
    }

    public static void start() {
        List<NMoment> list;
        try {
            list = NMomentFactory.getInstance().getWaitToUploadMoments();
        } catch (Throwable t) {
            // The local store could not be read: treated as nothing waiting.
            t.printStackTrace();
            // Returns without starting the service.
            return;
        }
        if (list == null || list.isEmpty()){
            return;
        }

        Intent i = new Intent(SolteFenApplication.getInstance(), THUploadService2.class);
        i.putExtra("isUpload" , true);
        ContextCompat.startForegroundService(SolteFenApplication.getInstance(), i);
    }

    public static void upload(BaseUploadEvent event){
        // Posting the event as sticky keeps it available to subscribers that register after the
        // post.
        EventBus.getDefault().postSticky(event);
        Intent i = new Intent(SolteFenApplication.getInstance(), THUploadService2.class);
        i.putExtra("isUpload" , true);
        ContextCompat.startForegroundService(SolteFenApplication.getInstance(), i);
    }

    public static void stop(Context context){
        Intent intent = new Intent(context, THUploadService2.class);
        // Stops the service whatever the queue holds; onDestroy then removes the listeners.
        context.stopService(intent);
    }



    public void onTHUploadCanceled() {
        // A cancel reported by the task manager stops the service.
        stopSelf();
    }
}
