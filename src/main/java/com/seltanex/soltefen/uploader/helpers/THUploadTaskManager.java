/*
 * Keeps one process-wide registry of upload tasks, runs them on fixed-size thread pools, and keeps
 * aggregate counters in step with each task's state changes. At construction an IO job reads
 * pending moments and calendar items from the database and passes each to addMomentTask, which
 * skips any file already seen, using an MD5 of baby id plus path, and builds a typed task. Tasks
 * not marked indie go to a video pool or a normal pool, and are stored in gAllTaskCache and
 * grouped by event id in gEventTaskCache; indie tasks run on an IO thread and are kept in
 * gTmpTaskCache. Pooled tasks report back through onTHUploadTaskStateChangedListener, which
 * adjusts gAllTaskCount and forwards the change to registered listeners. Once the done count
 * equals the total, onUploadTaskFinish clears the caches and posts completion events.
 */
package com.seltanex.soltefen.uploader.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import app.media.MediaItem2;
import com.seltanex.soltefen.monitor.database.dba.THMNUploadDBA;
import com.seltanex.soltefen.monitor.upload.beans.UploadMonitorV2;
import com.seltanex.soltefen.db.adapter.CalendarDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.beans.THAudioUploadTask;
import com.seltanex.soltefen.uploader.beans.THCalendarUploadTask;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.beans.THImageFormatTask;
import com.seltanex.soltefen.uploader.beans.THImageUploadBeautyTask;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadFileTask;
import com.seltanex.soltefen.uploader.beans.THUploadStateCount;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.uploader.helpers.aliyun.AliyunUploadHelper;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadCancelListener;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.IUploadTaskManager;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.home.MainHome.event.UploadTaskFinishEvent;
import com.seltanex.soltefen.views.pig2019.events.THUploadHintNotifyEvent;
import com.seltanex.soltefen.views.pig2019.widgets.THHintManager;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.io.IOHelper;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Acts as both the task registry and the listener for every pooled task, so task progress flows
 * back into this object before it reaches outside listeners.
 */
public class THUploadTaskManager implements IUploadTaskManager, ITHUploadTaskManager, ITHUploadTaskListener {

    public static final String TAG = "THUploadTaskManager";
    /**
     * Log tag for the count of pending tasks read from the database in loadAllData.
     */
    public static final String THUPLOADER_TAG = "THUPLOADER_TAG";
    /**
     * App key-value flag; when it is true, or DeviceUtils reports a low-performance device, each
     * pool is built with a single thread.
     */
    public static final String IS_LOW_DEVICE = "IS_LOW_DEVICE";

    /**
     * Listeners keyed by class name, so a second instance of the same class replaces the first;
     * created on the first add.
     */
    private HashMap<String, ITHUploadTaskListener> gTaskListener;
    /**
     * Compared by identity in removeUploadTaskListener, where a match only nulls this field and
     * leaves gTaskListener untouched.
     */
    public ITHUploadTaskListener asyncTaskListener;
    /**
     * Keyed by class name like gTaskListener; every entry is called from clearAllTask.
     */
    private HashMap<String, ITHUploadCancelListener> gTaskCancelListener;
    /**
     * Created on first use by getNormalTaskThreadPool; recycle shuts it down and nulls it so the
     * next use builds a new one.
     */
    private ThreadPoolExecutor gNormalTaskThreadPool;
    /**
     * Runs only THVideoUploadTask runnables; created and recycled the same way as the normal pool.
     */
    private ThreadPoolExecutor gSingleTaskThreadPool;

    /**
     * Shared totals for wait, error and done tasks, changed step by step by add, reset, delete and
     * state callbacks, and reset on clear or finish; getAllTaskState hands out this same object.
     */
    @Deprecated
    private final THUploadStateCount gAllTaskCount = new THUploadStateCount();
    /**
     * Pooled tasks keyed by task id in insertion order; a task leaves when it reports state 201,
     * is deleted, or the whole set is cleared.
     */
    private final LinkedHashMap<String, THUploadTask> gAllTaskCache = new LinkedHashMap<>();
    /**
     * Indie tasks keyed by id; getUploadTaskById checks this map first, and clearAllTask empties
     * it only when quitting.
     */
    private HashMap<String, THUploadTask> gTmpTaskCache;
    /**
     * MD5 keys of baby id plus file path already turned into tasks; addMomentTask skips a key
     * found here, _deleteTask removes one key, and clear or finish empties it.
     */
    private LinkedHashSet<String> addedMomentCache;
    /**
     * Moment ids recorded through addDuplicatesMoment; only the three duplicate methods at the end
     * read or change it.
     */
    private HashSet<String> duplicatesMomentCache;
    /**
     * Event id mapped to the set of its tasks, kept by processTaskWithEvent and read by
     * getEventUploadStateById.
     */
    private HashMap<String, HashSet<THUploadTask>> gEventTaskCache;
    /**
     * Built on the first state-201 callback; every later completion pushes into it and the
     * throttled subscriber decides whether to finish.
     */
    private PublishSubject<Object> debounceChatBadgePS;
    /**
     * True once the done count equals the total; every newly pooled task sets it back to false,
     * and onUploadTaskFinish reads it to decide whether to finish moments.
     */
    private boolean hasTaskDone = false;

    /**
     * Holder idiom: the instance is built when HolderClass is first loaded, which the JVM does
     * once, on the first call here.
     */
    public static THUploadTaskManager getInstance() {
        return HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final THUploadTaskManager INSTANCE = new THUploadTaskManager();
    }

    /**
     * If the application or its connectivity service is missing, the constructor returns before
     * registering the callback and before loadAllData, so no pending tasks are loaded.
     */
    private THUploadTaskManager() {
        if(SolteFenApplication.getInstance() == null || SolteFenApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) SolteFenApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager != null) {
            try {
                // An empty NetworkRequest matches any network; any failure during registration is
                // swallowed so that loadAllData still runs.
                manager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(final Network network) {
                        // The upload token is refreshed only when NetworkUtils reports a usable
                        // connection or Wi-Fi.
                        if(NetworkUtils.isNetAvailable() || NetworkUtils.isWifiAvailable()) {
                            UploaderTokenManager.refreshToken();
                        }

                        // restart tasks that stopped for lack of network
                        ThreadHelper.runOnIO(() -> {
                            try {
                                // Waits three seconds on the IO thread before the scan; an
                                // interrupt is only printed and the scan still runs.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            try {
                                // Iterates the live cache; any throwable ends the scan silently,
                                // so tasks after that point wait for the next onAvailable or for
                                // startAllTask.
                                for (THUploadTask task : gAllTaskCache.values()) {
                                    // Only tasks in state 501 are restarted; startTask runs inline
                                    // here because this is not the main thread.
                                    if (task.getState() == 501) {
                                        startTask(task.id);
                                    }
                                }
                            } catch (Throwable e) {
                            }
                        });
                    }

                    @Override
                    public void onLost(Network network) {

                    }
                });
            } catch (Throwable e) {
            }
        }

        loadAllData();
    }

    @Override
    public void init() {

    }

    /**
     * Null is ignored; registering a listener whose class is already present replaces the earlier
     * instance.
     */
    public void addUploadTaskListener(ITHUploadTaskListener listener) {
        if(listener == null) {
            return;
        }

        if (gTaskListener == null) {
            gTaskListener = new HashMap<>();
        }
        gTaskListener.put(listener.getClass().getName(), listener);
    }

    /**
     * Either clears asyncTaskListener or removes by class name, never both; removing by class name
     * drops whichever instance of that class was stored.
     */
    public void removeUploadTaskListener(ITHUploadTaskListener listener) {
        if (asyncTaskListener == listener) {

            asyncTaskListener = null;
        } else {

            if(gTaskListener != null && listener != null) {
                gTaskListener.remove(listener.getClass().getName());
            }
        }
    }

    /**
     * Null is ignored; keyed by class name, so one cancel listener is kept per class.
     */
    public void addUploadCancelListener(ITHUploadCancelListener listener) {
        if(listener == null) {
            return;
        }
        if(gTaskCancelListener == null) {
            gTaskCancelListener = new HashMap<>();
        }
        gTaskCancelListener.put(listener.getClass().getName(), listener);
    }

    public void removeUploadCancelListener(ITHUploadCancelListener listener) {
        if(gTaskCancelListener != null && listener != null) {
            gTaskCancelListener.remove(listener.getClass().getName());
        }
    }

    /**
     * Records when a moment was queued for upload (client_id, its baby, time in milliseconds), so
     * the upload queue can group tasks by the time they were added.
     */
    public void recordUploadTime(NMoment moment, long time) {
        // Adds one row per call through UploadTimeDBA; moment must not be null, because its fields
        // are read directly.
        com.seltanex.soltefen.repository.db.models.UploadTimeDTO item = new com.seltanex.soltefen.repository.db.models.UploadTimeDTO();
        item.client_id = moment.client_id;
        item.baby_id = moment.baby_id;
        item.time = time;
        com.seltanex.soltefen.repository.db.dba.UploadTimeDBA.getInstance().addData(item);
    }

    /**
     * Runs the same load as construction; tasks already built are not duplicated, because
     * addMomentTask skips keys still held in addedMomentCache.
     */
    public void reloadAllData() {
        loadAllData();
    }


    /**
     * Everything runs on an IO thread; the database read is tried up to three times, with three-
     * and five-second pauses, before giving up.
     */
    private void loadAllData() {
        ThreadHelper.runOnIO(() -> {
            List<? extends MediaItem2> moments = null;
            boolean isDbError = false;
            try {
                moments = NMomentFactory.getInstance().getWaitToUploadMoments();
            } catch (Throwable e) {
                e.printStackTrace();
                isDbError = true;
            }
            // Second attempt, three seconds after the first failure.
            if (isDbError) {
                SystemClock.sleep(3000);
                isDbError = false;
                try {
                    moments = NMomentFactory.getInstance().getWaitToUploadMoments();
                } catch (Throwable e) {
                    e.printStackTrace();
                    isDbError = true;
                }
            }
            // Third attempt, five seconds later; if it also throws, moments stays null and only
            // calendar items are queued below.
            if (isDbError) {
                SystemClock.sleep(5000);
                try {
                    moments = NMomentFactory.getInstance().getWaitToUploadMoments();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!CollectionUtils.isEmpty(moments)) {
                LogHelper.e(THUPLOADER_TAG, "数据库查询上传任务数:" + moments.size());
                // 地址为空的清理掉
                for (MediaItem2 ufi : moments) {
                    if (ufi instanceof NMoment) {
                        // An NMoment with no local path is deleted from the database instead of
                        // being queued; other MediaItem2 types are queued without this check.
                        if (TextUtils.isEmpty(((NMoment) ufi).local_res_path)) {
                            NMomentFactory.getInstance().deleteMoment(ufi.getId());
                            continue;
                        }
                    }
                    addMomentTask(ufi);
                }

                // If the first pass left the cache empty, for example because every key was
                // already in addedMomentCache, it reports the database count and the dedupe size
                // (-1 when that set is null), clears the dedupe set and queues the whole list
                // again.
                if (CollectionUtils.isEmpty(gAllTaskCache)) {
                    THStatisticsUtils.recordEventOnlyToOurServer("A_Upload_Error", moments.size() + "-" + (addedMomentCache != null ? addedMomentCache.size() : -1));
                    if (addedMomentCache != null) {
                        addedMomentCache.clear();
                    }

                    for (MediaItem2 ufi : moments) {
                        addMomentTask(ufi);
                    }
                }
                //把notification弄出来
                THUploadNotificationManager.getInstance().refreshUploadStateInfoNow();
                // The service and monitor are started only when the database returned pending
                // moments; calendar items alone do not start them.
                THUploadService.startUploadService();
                UploadMonitorV2.Companion.start();
            }

            // Calendar items waiting for upload are queued whether or not any moments were found.
            List<BabyCalendar> babyCalendars = CalendarDBA.getInstance().getAllWaitForUploadBabyCalendar();
            if (babyCalendars != null) {
                for (MediaItem2 ufi : babyCalendars) {
                    addMomentTask(ufi);
                }
            }
        });
    }

    /**
     * Created on first use; nulled only by being cleared, never reassigned.
     */
    private HashMap<String, THUploadTask> getTmpTaskCache() {
        if(gTmpTaskCache == null) {
            gTmpTaskCache = new HashMap<>();
        }
        return gTmpTaskCache;
    }

    /**
     * Photo, format and video tasks take the pooled path with counters, caching and event
     * grouping; the beauty photo, audio, diary and calendar adders below pass indieTask true.
     */
    @Override
    public void addPhotoTask(THImageUploadTask task) {
        addTask(task);
    }

    /**
     * Runs as an indie task: kept in gTmpTaskCache, run on an IO thread and not counted in
     * gAllTaskCount.
     */
    @Override
    public void addBeautyPhotoTask(THImageUploadBeautyTask task) {
        addTask(task, true);
    }

    @Override
    public void addFormatTask(THImageFormatTask task) {
        addTask(task);
    }

    @Override
    public void addVideoTask(THVideoUploadTask task) {
        addTask(task);
    }

    @Override
    public void addAudioTask(THAudioUploadTask task) {
        addTask(task, true);
    }

    @Override
    public void addDiaryTask(THDiaryUploadTask task) {
        addTask(task, true);
    }

    @Override
    public void addCalendarTask(THCalendarUploadTask task) {
        addTask(task, true);
    }

    /**
     * Sized 2 threads, or 1 on low-performance devices; the size is fixed when the pool is first
     * created.
     */
    private ThreadPoolExecutor getSingleTaskThreadPool() {
        if(gSingleTaskThreadPool == null) {
            boolean isLow = SoltefenKVProvider.getInstance().getAppKVBoolean(IS_LOW_DEVICE, false) || DeviceUtils.isLowPerformanceDevice();
            gSingleTaskThreadPool = upload.ThreadPools.newFixedThreadPool(isLow ? 1 : 2, "THSingleUploadTaskThread");
        }
        return gSingleTaskThreadPool;
    }

    /**
     * Sized 3 threads, or 1 on low-performance devices, and handles every pooled task that is not
     * a video.
     */
    private ThreadPoolExecutor getNormalTaskThreadPool() {
        if(gNormalTaskThreadPool == null) {
            boolean isLow = SoltefenKVProvider.getInstance().getAppKVBoolean(IS_LOW_DEVICE, false) || DeviceUtils.isLowPerformanceDevice();
            gNormalTaskThreadPool = upload.ThreadPools.newFixedThreadPool(isLow ? 1 : 3, "THNormalUploadTaskThread");
        }
        return gNormalTaskThreadPool;
    }

    @Override
    public void addTask(THUploadTask task) {
        addTask(task, false);
    }

    /**
     * Dispatch point for every task; restart and reset come back through here with the task's own
     * indie flag.
     */
    @Override
    public void addTask(THUploadTask task, boolean indieTask) {
        // For an id already cached, the indie flag is overwritten with the value passed in before
        // the dispatch below.
        if(gAllTaskCache.containsKey(task.id)) {
            task.indieTask = indieTask;
        }

        if(indieTask) {
            // Indie path: the runnable is built with no listener and run on an IO thread, without
            // counting or event grouping.
            getTmpTaskCache().put(task.id, task);
            ThreadHelper.runOnIO(task.createTask(null));
        }else {
            // Pooled path: a null runnable means the task produced nothing to run, and nothing is
            // recorded.
            Runnable realRunnable = task.createTask(this);
            if(realRunnable == null) {
                return;
            }

            // A newly queued task means not every task is done, so a finish already pending in the
            // throttle window sees false.
            hasTaskDone = false;

            // Video tasks get their own pool, so they never occupy normal-pool threads.
            if (task instanceof THVideoUploadTask) {
                getSingleTaskThreadPool().execute(realRunnable);
            } else {
                getNormalTaskThreadPool().execute(realRunnable);
            }

            task.addUploadTaskListener(this);

            // The total grows only for ids not already cached, so restarting an existing task does
            // not count it twice; _resetTask adjusts counts itself.
            if(!gAllTaskCache.containsKey(task.id)){
                gAllTaskCount.addTask(task);
            }
            try {
                gAllTaskCache.put(task.id, task);
            }catch (Throwable e){
                e.printStackTrace();
            }
            // for chat: remember when this member last had an upload
            IMember recipient = MemberProvider.getInstance().getMemberByBabyId(task.babyId);
            if (recipient != null){
                if (GlobalData.gChatUploadStateCache == null) {
                    GlobalData.gChatUploadStateCache = new HashMap<>();
                }
                // Stores the time in milliseconds under the member id, in a global map that is
                // created on first use.
                GlobalData.gChatUploadStateCache.put(recipient.getMId(), System.currentTimeMillis());
            }

            processTaskWithEvent(task);
        }
    }

    /**
     * A state-400 task is removed from its event's set and any other state adds it; a state-400
     * task for an unknown event stores nothing.
     */
    private void processTaskWithEvent(THUploadTask task) {
        if(task == null) return;

        String eventId = task.getEventId();
        if (gEventTaskCache == null) {
            gEventTaskCache = new HashMap<>();
        }

        // The event id is already known: the set is updated in place.
        if(gEventTaskCache.containsKey(eventId)) {
            HashSet<THUploadTask> taskList = gEventTaskCache.get(eventId);
            if(taskList == null) {
                taskList = new HashSet<>();
            }

            if(task.getState() == 400) {
                taskList.remove(task);
            }else{
                taskList.add(task);
            }
        }else if(task.getState() != 400) {
            HashSet<THUploadTask> taskList = new HashSet<>();
            taskList.add(task);

            gEventTaskCache.put(eventId, taskList);
        }
    }

    /**
     * Calls from the main thread move to an IO thread; other threads run the restart inline.
     */
    @Override
    public void startTask(final String taskId) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnIO(() -> _startTask(taskId));
        }else{
            _startTask(taskId);
        }
    }

    private void _startTask(String taskId) {
        THUploadTask task = getUploadTaskById(taskId);

        if(task == null) {
            return;
        }

        // restartTask decides whether to requeue; if it does, the task re-enters addTask with its
        // own indie flag, and a cached id leaves the total unchanged.
        if(task.restartTask()) {
            addTask(task, task.indieTask);
        }
    }

    /**
     * Calls from the main thread move to ThreadHelper's background runner rather than the IO
     * runner used by startTask.
     */
    @Override
    public void pauseTask(final String taskId) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnBG(() -> _pauseTask(taskId));
        }else{
            _pauseTask(taskId);
        }
    }

    private void _pauseTask(String taskId) {
        THUploadTask task = getUploadTaskById(taskId);
        if(task != null){
            task.pauseTask();
        }
    }

    @Override
    public void resetTask(final String taskId) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnBG(() -> _resetTask(taskId));
        }else{
            _resetTask(taskId);
        }
    }

    /**
     * Reads the state before resetting, because the counter change depends on both the old and the
     * new state.
     */
    private void _resetTask(String taskId) {
        THUploadTask task = getUploadTaskById(taskId);
        if(task != null){
            int preState = task.getState();
            if(task.resetTask()){
                int nowState = task.getState();
                // Example: an error task reset into state 500 takes one from error and adds one to
                // wait; a reset into 200 or 400 adds one to wait without lowering any other count.
                if(nowState != 200 && nowState != 400){
                    if(THUploadTask.isErrorState(preState)) {
                        gAllTaskCount.minErrorCount();
                        gAllTaskCount.addWaitCount();
                    }
                }else {
                    gAllTaskCount.addWaitCount();
                }

                // Requeued after the counters change; the id is cached, so addTask does not add it
                // to the total again.
                addTask(task, task.indieTask);
            }
        }
    }

    /**
     * Runs on the caller's thread whatever thread that is, unlike start, pause and reset.
     */
    public void resetTaskRetryTimes(final String taskId) {
        THUploadTask task = getUploadTaskById(taskId);
        if (task != null) {
            task.resetRetryTimes();
        }
    }

    /**
     * From the main thread, both the id lookup and the delete happen on the IO thread.
     */
    @Override
    public void deleteTask(String taskId) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnIO(() -> _deleteTask(getUploadTaskById(taskId)));
        }else {
            _deleteTask(getUploadTaskById(taskId));
        }
    }

    /**
     * 直接删除给定的task
     * */
    public void deleteTask(THUploadTask task) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnIO(() -> _deleteTask(task));
        }else {
            _deleteTask(task);
        }
    }

    /**
     * Counters are lowered first, from the task's current state; the caches below are cleaned only
     * when task.deleteTask() returns true.
     */
    public void _deleteTask(THUploadTask task) {
        if(task == null) {
            return;
        }

        // A task not in state 201 lowers error or wait depending on isErrorState; a state-201 task
        // lowers done.
        if(task.getState() != 201) {
            if(task.isErrorState()) {
                gAllTaskCount.minErrorCount();
            }else {
                gAllTaskCount.minWaitCount();
            }
        }else {
            gAllTaskCount.minDoneCount();
        }

        if (!task.deleteTask()) {
            return;
        }

        if(gTmpTaskCache != null) {
            gTmpTaskCache.remove(task.id);
        }

        if(addedMomentCache != null) {
            // Rebuilds the dedupe key from baby id plus filePath, matching the key shape in
            // addMomentTask, so the same file can be queued again.
            String key = StringHelper.MD5(task.babyId + task.filePath);
            addedMomentCache.remove(key);
        }

        gAllTaskCache.remove(task.id);

        // Called after removal from the cache; the task leaves its event set only if its state is
        // now 400.
        processTaskWithEvent(task);
    }

    /**
     * Drops queued runnables that have not started in both pools; tasks already running continue.
     * Calling this also creates either pool that did not exist yet.
     */
    private void clearAllWaitTaskInThreadQueue() {
        BlockingQueue<Runnable> queue;
        queue = getNormalTaskThreadPool().getQueue();
        if(queue != null && queue.size() > 0) {
            getNormalTaskThreadPool().getQueue().removeAll(queue);
        }

        queue = getSingleTaskThreadPool().getQueue();
        if(queue != null && queue.size() > 0) {
            getSingleTaskThreadPool().getQueue().removeAll(queue);
        }
    }

    /**
     * Resets the notification state and the counters only; the task caches are left as they are.
     */
    public void cleanTaskCount() {
        THUploadNotificationManager.getInstance().getUploadStateInfo().reset();
        gAllTaskCount.reset();
    }

    /**
     * Draining the queues first leaves only running tasks to pause; from the main thread each
     * pauseTask call posts its own background job.
     */
    @Override
    public void pauseAllTask() {
        clearAllWaitTaskInThreadQueue();

        try {
            for (THUploadTask task : gAllTaskCache.values()) {
                pauseTask(task.id);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Queues are drained and the counter is prepared with restartTask before each cached task is
     * restarted through startTask.
     */
    @Override
    public void startAllTask() {
        clearAllWaitTaskInThreadQueue();

        gAllTaskCount.restartTask();
        try {
            for (THUploadTask task : gAllTaskCache.values()) {
                startTask(task.id);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Order matters: the snapshot is taken before caches and counters are cleared, and the
     * per-task deletes then run on that copy while new adds meet empty caches.
     */
    @Override
    public void clearAllTask(boolean isSolteFenQuit) {
        clearAllWaitTaskInThreadQueue();

        List<THUploadTask> tasks = null;
        try {
            // Copying the values can throw while another thread changes the map, so it is tried
            // three times; if all fail, tasks stays null and only the caches are emptied.
            tasks = new ArrayList<>(gAllTaskCache.values());
        }catch (Throwable e) {
            try {
                tasks = new ArrayList<>(gAllTaskCache.values());
            } catch (Throwable e1) {
                try {
                    tasks = new ArrayList<>(gAllTaskCache.values());
                } catch (Throwable e2) {
                }
            }
        }

        //确保任务被全部删除
        gAllTaskCache.clear();
        // Counters are zeroed here and again through cleanTaskCount below, which also resets the
        // notification state.
        gAllTaskCount.reset();
        if(addedMomentCache != null) {
            addedMomentCache.clear();
        }
        if(gEventTaskCache != null) {
            gEventTaskCache.clear();
        }

        LogHelper.e(TAG, "clearAllTask: 开始删除任务 size=" + (tasks != null ? tasks.size() : -1));
        if(tasks != null) {
            // Each task is deleted in its own Single on the delete scheduler, so file and database
            // work leaves the caller's thread; results are only logged.
            final Scheduler deleteSchedulers = ThreadExecutorHelper.deleteTaskSchedulers();
            for (final THUploadTask task : tasks) {
                Single.just("").subscribeOn(deleteSchedulers).observeOn(deleteSchedulers).subscribe(s -> {
                    boolean success = task.deleteTask();
                    Log.d(TAG, "clearAllTask: 删除任务 id=" + task.id + ", deleteTask=" + success);
                });
            }
            tasks.clear();
        }

        // Indie tasks survive a normal clear; only a quit clears gTmpTaskCache.
        if(gTmpTaskCache != null && isSolteFenQuit) {
            gTmpTaskCache.clear();
        }

        cleanTaskCount();
        if(gEventTaskCache != null) {
            gEventTaskCache.clear();
        }
        clearMomentsRepeatCache();

        // Cancel listeners run on the calling thread; an exception in one stops the rest silently.
        if (gTaskCancelListener != null) {
            try {
                for (ITHUploadCancelListener listener : gTaskCancelListener.values()) {
                    if (listener != null) {
                        listener.onTHUploadCanceled();
                    }
                }
            } catch (Exception e) {
            }
        }

        // Observable.empty only completes, so after the two-second delay onCompleted clears the
        // notification on the main thread.
        Observable.empty().delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Object>() {
            @Override
            public void onCompleted() {
                THUploadNotificationManager.getInstance().clearAll();
            }
        });

        // Removes pending moment rows, upload temp files and the monitor table, so a later
        // loadAllData finds nothing to queue.
        NMomentFactory.getInstance().deleteAllWait4UploadMoment();
        IOHelper.deleteUploadTmpFileAll(2147483647L);

        new THMNUploadDBA().deleteAll();
    }

    /**
     * Scales the task's progress by 100 and truncates, for example 0.456 becomes 45; an unknown id
     * gives 0.
     */
    @Override
    public int getTaskProgress(String taskId) {
        THUploadTask task = getUploadTaskById(taskId);
        if (task != null) {
            return (int) (task.progress * 100.0);
        }
        return 0;
    }

    @Override
    public int getBabyUploadProgressById(String babyLocalId) {
        return 0;
    }

    @Override
    public int getEventUploadProgressById(String eventId) {
        return 0;
    }

    @Override
    public int getMomentUploadProgressById(String momentId) {
        return 0;
    }

    /**
     * With five or fewer tasks, per-task progress is blended; above five, only whole done tasks
     * count.
     */
    @Override
    public int getTotalProgress() {
        int taskCount = getAllTaskCount();
        int resultProgress = -1;
        if(taskCount <= 5) {
            List<THUploadTask> tasks = getAllUploadingAndWaitingAndErrorTasks();
            if(tasks != null && tasks.size() > 0){
                double unFinishTaskProgress = 0;
                // Tasks counted in the total but missing from the unfinished list are treated as
                // 100 percent each.
                int finishTaskCount = taskCount - tasks.size();

                for (THUploadTask task : tasks) {
                    unFinishTaskProgress += task.progress;
                }
                // Example: total 4, three unfinished tasks at 0.5, 0.2 and 0, one finished: (70 +
                // 100) / 4 = 42.5, truncated to 42. A non-empty list with a zero total divides by
                // zero in double arithmetic and ends as 99 below.
                resultProgress = (int) ((unFinishTaskProgress * 100 + 100 * finishTaskCount) / taskCount);
            }else{
                resultProgress = 100;
            }
        }else{
            // Integer division; for example 3 done of 10 gives 30.
            resultProgress = (int) (getDoneTaskCount()*100/taskCount);
        }
        LogHelper.d("getTotalProgress", "result="+resultProgress);
        // Any value above 100 is reported as 99.
        return resultProgress > 100 ? 99 : resultProgress;
    }

    @Override
    public int getMomentUploadStateById(String momentId) {
        return 0;
    }

    /**
     * Writes through the shared counter's set method; the field itself is final, so references
     * from getAllTaskState keep pointing at it.
     */
    public void _resetAllTaskCount(THUploadStateCount taskCount) {
        gAllTaskCount.set(taskCount);
    }

    @Override
    @Deprecated
    public int getErrorTaskCount() {
        return gAllTaskCount.getErrorCount();
    }

    @Override
    public int getDoneTaskCount() {
        return gAllTaskCount.getDoneCount();
    }

    @Override
    @Deprecated
    public int getUnuploadedTaskCount() {
        return gAllTaskCount.getUnuploadedCount();
    }

    @Override
    public int getAllTaskCount() {
        return gAllTaskCount.getTotalCount();
    }

    /**
     * True only when no task is in state 300 and at least one is in state 500; the two lists come
     * from separate snapshots.
     */
    public boolean isPause() {
        int uploadingCount = getAllUploadingTasks().size(), waitingCount = getAllWaitingTasks().size();
        return uploadingCount == 0 && waitingCount > 0;
    }

    @Override
    public THUploadStateCount getBabyUploadStateById(String babyLocalId) {
        return null;
    }

    /**
     * Returns null when the id is empty, nothing is unuploaded, or the event has no set; otherwise
     * it builds a fresh count from the set.
     */
    @Override
    public THUploadStateCount getEventUploadStateById(String eventId) {
        if(TextUtils.isEmpty(eventId) || !hasUnuploadTask()) {
            return null;
        }

        if(gEventTaskCache == null || gEventTaskCache.get(eventId) == null) {
            return null;
        }

        HashSet<THUploadTask> taskList = gEventTaskCache.get(eventId);
        THUploadStateCount count = new THUploadStateCount();
        // Example: states 201, 300 and 500 give done 1 and wait 2; a state outside the listed
        // cases counts as error if isErrorState says so, else as done.
        for (THUploadTask task : taskList) {
            int state = task.getState();
            switch (state) {
                case 201:
                    count.addDoneCount();
                    break;

                case 0:
                case 100:
                case 200:
                case 300:
                case 500:
                    count.addWaitCount();
                    break;

                default:
                    if(THUploadTask.isErrorState(task.getState())) {
                        count.addErrorCount();
                    }else{
                        count.addDoneCount();
                    }
                    break;
            }
        }

        return count;
    }

    /**
     * Returns the live shared counter, not a copy, so changes made by callers affect this manager.
     */
    @Override
    public THUploadStateCount getAllTaskState() {
        return gAllTaskCount;
    }

    /**
     * gTmpTaskCache is checked first, so an id present in both maps resolves to the indie task.
     */
    @Override
    public THUploadTask getUploadTaskById(String taskId) {
        if (gTmpTaskCache != null && gTmpTaskCache.containsKey(taskId)) {
            return gTmpTaskCache.get(taskId);
        } else {
            return gAllTaskCache.get(taskId);
        }
    }

    @Override
    public boolean hasUnuploadTask() {
        return gAllTaskCount.hasUnuploadedTask();
    }

    /**
     * Ids below 1 return false at once; otherwise it scans the current snapshot of tasks not in
     * state 201.
     */
    public boolean hasBabyUploadingTask(long babyId) {
        if(babyId < 1) {
            return false;
        }

        List<THUploadTask> taskList = getAllUploadingAndWaitingAndErrorTasks();
        for (THUploadTask task : taskList) {
            if(task != null && task.babyId == babyId) {
                return true;
            }
        }

        return false;
    }

    @Override
    public List<THUploadTask> getAllUploadingAndWaitingAndErrorTasks() throws ConcurrentModificationException {
        List<THUploadTask> all = new ArrayList<>();
        List<THUploadTask> tasks = null;

        try {
            tasks = new ArrayList<>(gAllTaskCache.values());
        }catch (Throwable e) {
        }
        if(tasks == null) {
            try {
                SystemClock.sleep(200);
                tasks = new ArrayList<>(gAllTaskCache.values());
            }catch (Throwable e) {
            }
        }
        if(tasks == null) {
            try {
                SystemClock.sleep(400);
                tasks = new ArrayList<>(gAllTaskCache.values());
            }catch (Throwable e) {
            }
        }

        if(tasks != null) {
            for (THUploadTask task : tasks) {
                // Tasks in state 201 are left out.
                if(task.getState() != 201) {
                    all.add(task);
                }
            }
        }
        return all;
    }

    /**
     * The filter works on a fresh copy, so removing entries through the iterator never touches the
     * cache; the getters below do the same.
     */
    @Override
    public List<THUploadTask> getAllUploadingTasks() {
        List<THUploadTask> tasks = getAllUploadingAndWaitingAndErrorTasks();
        Iterator<THUploadTask> iterator = tasks.iterator();

        while (iterator.hasNext()) {
            THUploadTask task = iterator.next();
            if(task.getState() != 300) {
                iterator.remove();
            }
        }
        return tasks;
    }

    @Override
    public List<THUploadTask> getAllWaitingTasks() {
        List<THUploadTask> tasks = getAllUploadingAndWaitingAndErrorTasks();
        Iterator<THUploadTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            THUploadTask task = iterator.next();
            if(task.getState() != 500) {
                iterator.remove();
            }
        }

        return tasks;
    }

    @Override
    public List<THUploadTask> getAllErrorTasks() {
        List<THUploadTask> tasks = getAllUploadingAndWaitingAndErrorTasks();
        Iterator<THUploadTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            THUploadTask task = iterator.next();
            if(!task.isErrorState()) {
                iterator.remove();
            }
        }
        return tasks;
    }

    @Override
    public List<THUploadTask> getAllDoneTasks() {
        List<THUploadTask> tasks = getAllUploadingAndWaitingAndErrorTasks();
        Iterator<THUploadTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            THUploadTask task = iterator.next();
            if(task.getState() != 201) {
                iterator.remove();
            }
        }
        return tasks;
    }

    /**
     * Null or non-local items are ignored.
     */
    @Override
    public void addMomentTask(MediaItem2 ufi) {
        if(ufi == null || !ufi.isLocal()) {
            return;
        }

        // Key is the MD5 of baby id plus the beauty path when a beauty upload is asked for, or the
        // local resource path otherwise.
        String key = StringHelper.MD5(ufi.getBabyId() + (ufi.isUploadBeauty() ? ufi.uploadBeautyPath() : ufi.getLocalResPath()));
        if(addedMomentCache == null) {
            addedMomentCache = new LinkedHashSet<>();
        }
        // The key is recorded before the task is built, so a second call for the same file is
        // skipped even if building the first one fails.
        if(addedMomentCache.contains(key)) {
            return;
        }
        addedMomentCache.add(key);
        if(gAllTaskCache != null && gAllTaskCache.containsKey(key)) {
            return;
        }

        // Checked in order: picture (beauty, then needs format, then plain), audio, video or error
        // video, rich text; anything else becomes an indie file task.
        if (ufi.isPicture()) {
            if(ufi.isUploadBeauty()) {
                THImageUploadBeautyTask task = new THImageUploadBeautyTask(ufi);
                addBeautyPhotoTask(task);
            }else if (ufi.isNeedFormat()) {
                THImageFormatTask task = new THImageFormatTask(ufi);
                addFormatTask(task);
            } else {
                THImageUploadTask task = new THImageUploadTask(ufi);
                addPhotoTask(task);
            }

        } else if (ufi.isAudio()) {
            THAudioUploadTask task = new THAudioUploadTask(ufi);
            addAudioTask(task);

        } else if (ufi.isVideo() || ufi.isErrorVideo()) {
            THVideoUploadTask task = new THVideoUploadTask(ufi);
            addVideoTask(task);

        } else if (ufi.isRichText()) {
            THDiaryUploadTask task = new THDiaryUploadTask(ufi);
            addDiaryTask(task);
        } else{
            THUploadFileTask task = new THUploadFileTask(ufi);
            addTask(task, true);
        }

    }

    /**
     * Clearing the set lets files already seen be queued again by addMomentTask.
     */
    public void clearMomentsRepeatCache() {
        if(addedMomentCache != null) {
            addedMomentCache.clear();
        }
    }

    /**
     * Ignores ids found in neither cache, so callbacks from deleted or cleared tasks change
     * nothing.
     */
    @Override
    public void onTHUploadTaskStateChangedListener(String taskId, double progress, int state, String msg) {
        if(gAllTaskCache == null) {
            return;
        }
        if(!gAllTaskCache.containsKey(taskId) && (gTmpTaskCache == null || !gTmpTaskCache.containsKey(taskId))){
            return;
        }

        // On state 201 the event set is updated first, while the task can still be found, and then
        // the task leaves the cache.
        if(state == 201) {
            processTaskWithEvent(getUploadTaskById(taskId));

            gAllTaskCache.remove(taskId);

            gAllTaskCount.addDoneCount();
            gAllTaskCount.minWaitCount();
            // Example: total 3 with done at 2; the third completion makes done 3, which equals the
            // total, so hasTaskDone becomes true.
            hasTaskDone = getAllTaskCount() == gAllTaskCount.getDoneCount();

            if (debounceChatBadgePS == null) {
                debounceChatBadgePS = PublishSubject.create();
                // throttleLast emits the latest item at the end of each three-second window, so a
                // burst of completions leads to one check, and that check reads hasTaskDone at
                // that moment.
                debounceChatBadgePS.throttleLast(3, TimeUnit.SECONDS).subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if(hasTaskDone) {
                            onUploadTaskFinish(true, null, false);
                        }
                    }
                });
            }
            debounceChatBadgePS.onNext(false);
        } else if (THUploadTask.isErrorState(state)) {
            try {

                // On an error state the counts are rebuilt from the cache rather than adjusted,
                // which also repairs any earlier drift in wait and error.
                THUploadStateCount _gAllTaskCount = new THUploadStateCount();
                for (THUploadTask task : gAllTaskCache.values()) {
                    if (task.isErrorState()) {

                        _gAllTaskCount.addErrorCount();
                    } else if (task.getState() == 201) {

                        _gAllTaskCount.addDoneCount();
                    } else {

                        _gAllTaskCount.addWaitCount();
                    }
                }

                // Done tasks have already left the cache, so the recount usually finds none; in
                // that case the earlier done count is carried over.
                if (_gAllTaskCount.getDoneCount() < 1) {

                    _gAllTaskCount.doneCount = gAllTaskCount.doneCount;
                }

                gAllTaskCount.set(_gAllTaskCount);
            }catch (Throwable e){
                // If the recount throws, it falls back to moving one task from wait to error.
                gAllTaskCount.addErrorCount();
                gAllTaskCount.minWaitCount();
            }

            processTaskWithEvent(getUploadTaskById(taskId));
        }

        // Every state change, including progress updates, is forwarded after the counters change;
        // an exception from one listener silently skips the rest.
        if(gTaskListener != null) {
            try {
                for (ITHUploadTaskListener listener : gTaskListener.values()) {
                    if (listener != null) {
                        listener.onTHUploadTaskStateChangedListener(taskId, progress, state, msg);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * True when errors plus done reach the total; example: total 5, done 3, error 2 gives true.
     * With no tasks at all it is also true.
     */
    public boolean isAllError() {
        int doneCount = THUploadTaskManager.getInstance().getDoneTaskCount();
        int allTaskCount = THUploadTaskManager.getInstance().getAllTaskCount();
        int errorCount = THUploadTaskManager.getInstance().getErrorTaskCount();

        return (errorCount + doneCount) >= allTaskCount;
    }

    /**
     * Fires the finish at most once until hasTaskDone is set back to false; with a total of zero
     * and done at zero it also fires.
     */
    public void checkFinishState() {
        if(!hasTaskDone && getAllTaskCount() == gAllTaskCount.getDoneCount()) {
            hasTaskDone = true;
            onUploadTaskFinish(true, null, false);
        }
    }

    /**
     * With isComplete, caches, counters and the notification are cleared on the caller's thread;
     * everything else runs on BackTaskEngine.
     */
    private void onUploadTaskFinish(final boolean isComplete, final List<NMomentUploaded> uploadeds, final boolean aiEnable) {
        if(isComplete) {
            gAllTaskCache.clear();
            cleanTaskCount();
            if(gEventTaskCache != null) {
                gEventTaskCache.clear();
            }
            THUploadNotificationManager.getInstance().clearAll();
        }

        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {

                if(isComplete) {
                    clearMomentsRepeatCache();
                }

                final List<String> resultUsers = MomentPostOffice.getUploadUsers();

                // 删除两周前的上传临时文件
                try {
                    IOHelper.deleteUploadTmpFileAll(System.currentTimeMillis() - 1209600000L);
                } catch (Throwable e) {
                }

                // Callers here pass null for uploadeds, so finishing moments depends on
                // hasTaskDone as read on the background thread.
                if(uploadeds != null || hasTaskDone) {
                    // 没有UUID时不能finish
                    if (DeviceUtils.hasTHUUID()) {
                        NMomentFactory.getInstance().finishUploadMoments(uploadeds, aiEnable);
                    } else {
                        THStatisticsUtils.recordEventOnlyToOurServer("uuid_fail_finish", null);
                        THToast.debugShow("UUID获取失败导致无法调用finish()接口");
                    }
                    EventBus.getDefault().post(new AddNewTagEvent());
                }

                THStatisticsUtils.reportUploadSpeed();
                // Records the finish in key-value storage: the flag, the last upload time in
                // milliseconds, and an alert-day counter set to 0.
                SoltefenKVProvider.getInstance().putAppKVBoolean("showClearActivity", true);
                SoltefenKVProvider.getInstance().putUserKVLong("LAST_UPLOAD_TIME", System.currentTimeMillis());
                SoltefenKVProvider.getInstance().putUserKVInt("LAST_UPLOAD_TIME_ALERT_DAY", 0);
                EventBus.getDefault().post(new UploadTaskFinishEvent(resultUsers));
                EventBus.getDefault().post(new THUploadHintNotifyEvent());
                ThreadHelper.runOnUI(() -> THHintManager.getInstance().uploadFinishEvent());
            }
        });
    }

    /**
     * Clears everything as if quitting, including indie tasks, then drops all listeners;
     * shutdownNow interrupts running uploads, and the pools are nulled so the getters build new
     * ones.
     */
    @Override
    public void recycle() {
        clearAllTask(true);

        AliyunUploadHelper.recycler();

        if(gTaskListener != null) {
            gTaskListener.clear();
        }

        if(gTaskCancelListener != null) {
            gTaskCancelListener.clear();
        }

        if(gNormalTaskThreadPool != null) {
            gNormalTaskThreadPool.shutdownNow();
            gNormalTaskThreadPool = null;
        }

        if(gSingleTaskThreadPool != null) {
            gSingleTaskThreadPool.shutdownNow();
            gSingleTaskThreadPool = null;
        }
    }

    /**
     * Plain set of moment ids, created on first add; only isDuplicateMoment and
     * removeDuplicatesMoment use it.
     */
    public void addDuplicatesMoment(String moment_id) {
        if(duplicatesMomentCache == null) {
            duplicatesMomentCache = new HashSet<>();
        }
        duplicatesMomentCache.add(moment_id);
    }

    public boolean isDuplicateMoment(String moment_id) {
        if(duplicatesMomentCache != null) {
            return duplicatesMomentCache.contains(moment_id);
        }
        return false;
    }

    public void removeDuplicatesMoment(String moment_id) {
        if(duplicatesMomentCache != null) {
            duplicatesMomentCache.remove(moment_id);
        }
    }
}
