/*
 * Runs queued uploads in the background. Each intent gathers every pending moment, whisper and
 * baby-calendar item from the local database. It registers each one with
 * UploadProgressByBabyController, hands the accepted ones to an UploaderThreadPool, and blocks
 * until the pool has no threads left. A static reference lets static callers reach the running
 * instance, and two static listener sets hold progress and total listeners. On destroy, the
 * listeners are dropped, per-baby notifications are cancelled and the pool is shut down.
 */
package com.seltanex.soltefen.moment;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.seltanex.soltefen.SolteFenNotificationIdHelper;
import com.seltanex.soltefen.db.dba.CalendarDBA;
import com.seltanex.soltefen.db.adapter.WhisperDBA;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.Whisper;
import com.seltanex.soltefen.moment.helper.UploadNotifyHelper;
import com.seltanex.soltefen.moment.listener.OnHomeUploadTotalChangedListener;
import com.seltanex.soltefen.moment.listener.OnMomentUploadProgressChangedListener;
import com.seltanex.soltefen.moment.progress.controller.UploadProgressByBabyController;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.garvanor.foundation.helper.LogHelper;

/**
 * <p>An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.</p>
 */
public class UploadService extends IntentService {
    /**
     * Set in onCreate and set to null by stop() and clearCacheData, so getInstance() returns null
     * when no service is running.
     */
    private static UploadService selfInstanceService;
    private UploaderThreadPool pool;
    /**
     * Static, so they outlive any one service instance; clearCacheData empties both when the
     * service is destroyed, and listeners must then register again.
     */
    private static HashSet<OnMomentUploadProgressChangedListener> mListenerList = new HashSet<>();
    private static HashSet<OnHomeUploadTotalChangedListener> mTotalListenerList = new HashSet<>();

    /**
     * Built in onCreate and shares the same pool as the queued uploads.
     */
    private UploadVideoController mUploadVideoController;
    public UploadVideoController getmUploadVideoController(){
        return mUploadVideoController;
    }


    public static UploadService getInstance() {
        return selfInstanceService;
    }

    public UploadService() {
        super(LogHelper.makeLogTag(UploadService.class));
    }

    public static void stop() {
        if (selfInstanceService != null) {
            // Clears the static reference right away instead of waiting for onDestroy to do it.
            selfInstanceService.stopSelf();
            selfInstanceService = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before the pool exists, so getInstance() callers can see an instance whose
        // pool and video controller are still null.
        this.selfInstanceService = this;
        // Unbounded queue, so submitting work never blocks or is rejected for capacity.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
        pool = new UploaderThreadPool(this, workQueue);

        mUploadVideoController = new UploadVideoController(this, pool);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy() and ends by interrupting the pool's tasks through
        // shutdownNow.
        clearCacheData();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // -1 selects the moments of every baby.
        startUploadingQueue( -1 );
        // IntentService stops itself once this returns, and onDestroy shuts the pool down: wait
        // until the pool's threads, which time out after 5 idle seconds, are gone, i.e. until no
        // upload is queued or running (uploads queued meanwhile, on retry, are waited for too).
        while (pool.getPoolSize() > 0) {
            SystemClock.sleep(500);
        }
    }


    /**
     * 开启UploadFileInterface队列进行上传
     *
     * @param babyId -1 代表默认所有的宝宝列表，有的话，匹配宝宝ID
     */
    public void startUploadingQueue(long babyId) {
        List<UploadFileInterface> listFromDB = getUploadFileInterfaces(babyId);
        startUploadinglistFromDBQueue(listFromDB);
    }

    /**
     * Builds the list as moments, then whispers, then calendar items, skipping null or empty
     * results; the baby filter applies only to moments, so pending whispers and calendar items are
     * always all included.
     */
    public List<UploadFileInterface> getUploadFileInterfaces(long babyId) {
        List<UploadFileInterface> listFromDB = new ArrayList<>();
        List<NMoment> listMFromDB = getMomentListById(babyId);
        if(listMFromDB != null && listMFromDB.size() > 0) {
            listFromDB.addAll(listMFromDB);
        }
        List<Whisper> listWFromDB = WhisperDBA.getInstance().getAllWaitForUploadWhispers();
        if(listWFromDB != null && listWFromDB.size() > 0) {
            listFromDB.addAll(listWFromDB);
        }
        List<BabyCalendar> listBCFromDB = CalendarDBA.getInstance().getAllWaitForUploadBabyCalendar();
        if(listBCFromDB != null && listBCFromDB.size() > 0) {
            listFromDB.addAll(listBCFromDB);
        }
        return listFromDB;
    }

    private List<NMoment> getMomentListById(long babyId) {
        List<NMoment> listFromDB;
        // Any negative id, not just -1, selects all babies.
        if(babyId < 0) {
            listFromDB = MomentPostOffice.getAllLocalCreateWaitToUploadDatas();
        }else {
            listFromDB = MomentPostOffice.getAllLocalCreateWaitToUploadDatas(babyId);
        }
        return listFromDB;
    }

    public void startUploadinglistFromDBQueue(List<UploadFileInterface> listFromDB) {
        if (listFromDB != null) {
            // First pass drops items with an empty id or ones the progress controller refuses, so
            // those are never run; the iterator's remove keeps the loop valid while the list
            // shrinks.
            for (Iterator<UploadFileInterface> it = listFromDB.iterator(); it.hasNext(); ) {
                UploadFileInterface bean = it.next();
                if (TextUtils.isEmpty(bean.getId()) || !UploadProgressByBabyController.getInstance().addUploadFileInterfaceToBabyMomentProgressList(bean.getUploadType(), bean, pool)) {
                    it.remove();
                }
            }
            // Second pass submits every remaining item to the pool.
            for (UploadFileInterface bean : listFromDB) {
                //将每一个状态为等待中的插入到等待中
                pool.exeuteTask(bean);
            }
            notifyHomeNotifyChangedListener();
        }
    }

    public void notifyHomeNotifyChangedListener() {
        // Per-baby notifications are shown only once the controller reports every moment finished,
        // one for each key of its progress map; any exception is swallowed so listener callers
        // never see it.
        try {
            if (UploadProgressByBabyController.getInstance().hasFinishedAllMoment()) {
                for (String momentBabyId : UploadProgressByBabyController.getInstance().getProgressByBaby().keySet()) {
                    UploadNotifyHelper.getInstance(selfInstanceService).showNotification(momentBabyId);
                }
            }
        } catch (Exception e) {
        }
    }

    public void cancelNotifycationByBabyId(String momentBabyId){
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels with the helper's value for the key as the tag and id 0.
        mNotifyMgr.cancel(SolteFenNotificationIdHelper.getNotifycationId(momentBabyId), 0);
    }

    public static HashSet<OnMomentUploadProgressChangedListener> getmListenerList() {
        return mListenerList;
    }

    public static void addOnMomentUploadProgressChangedListener(OnMomentUploadProgressChangedListener listener) {
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public static void removeOnMomentUploadProgressChangedListener(OnMomentUploadProgressChangedListener listener) {
        mListenerList.remove(listener);
    }

    public static HashSet<OnHomeUploadTotalChangedListener> getmTotalListenerList() {
        return mTotalListenerList;
    }

    public static void addHomeNotifyChangedListener(OnHomeUploadTotalChangedListener listener) {
        if (!mTotalListenerList.contains(listener)) {
            mTotalListenerList.add(listener);
        }
        // A listener registered while the service runs gets an immediate refresh, which shows
        // notifications only when all uploads are finished.
        if ( getInstance() != null ) {
            getInstance().notifyHomeNotifyChangedListener();
        }
    }

    public static void removeHomeNotifyChangedListener(OnHomeUploadTotalChangedListener listener) {
        mTotalListenerList.remove(listener);
    }

    private void clearCacheData() {
        if (mListenerList != null) {
            mListenerList.clear();
        }
        if (mTotalListenerList != null) {
            mTotalListenerList.clear();
        }

        // Cleared before the pool shuts down, so getInstance() is already null while interrupted
        // tasks end.
        selfInstanceService = null;

        //取消所有notification
        Set<String> keySet = UploadProgressByBabyController.getInstance().getProgressByBaby().keySet();
        for (String key : keySet) {
            // Each progress-map key gets the prefix, so key "7" cancels the notification for
            // "NOTIFICATION_ID_FROM_UPLOAD7".
            cancelNotifycationByBabyId("NOTIFICATION_ID_FROM_UPLOAD" + key);
        }

        if (pool != null) {
            pool.shutdownNow();
        }
    }
}
