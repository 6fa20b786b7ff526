/*
 * Tracks and runs background media uploads through one shared instance. enqueueMoment turns a
 * local media item into a typed upload task, deduplicated by an md5 key, and startTask either runs
 * it alone on an IO thread as an indie task or queues it on one of two fixed thread pools,
 * counting it in stateCount and recording it in tasks and eventTasks. Queued tasks report back
 * through onTHUploadTaskStateChangedListener, which updates the counts, forwards each change to
 * registered listeners and, once the done count reaches the total, calls finishUploads to clear
 * state and report completion. Saved tasks are reloaded from the moment repository at
 * construction, and tasks in state 501 are restarted when a network becomes available.
 */
package upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.monitor.upload.beans.UploadMonitorV2;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.beans.THAudioUploadTask;
import com.seltanex.soltefen.uploader.beans.THCalendarUploadTask;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.beans.THImageFormatTask;
import com.seltanex.soltefen.uploader.beans.THImageUploadBeautyTask;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THLivePhotoUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadFileTask;
import com.seltanex.soltefen.uploader.beans.THUploadStateCount;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.views.pig2019.events.THUploadHintNotifyEvent;
import com.seltanex.soltefen.views.pig2019.widgets.NotificationHintManager;
import com.raldevio.shop.utils.RaldeVio;
import com.soltefen.th_base.thread.ThreadHelper;

import com.soltefen.lego.helper.MotionPhotoDetector;

import network.NetworkUtils;
import app.babies.FamilyMemberCache;
import app.collections.UploadReporter;
import app.db2.CalendarManager;
import app.dialog.ToastUtils;
import app.livephoto.LivePhotoFiles;
import app.media.MediaItem2;
import app.model3.BabyInfoChangedEvent;
import app.model4.MemberListHolder;
import model4.UploadStartedEvent;
import app.storage.CacheManager;
import app.support.SimpleSubscriber;
import analytics.EventTracker;
import collection.CollectionUtils2;
import prefs.PreferenceStore;
import eventbus.EventBus;
import executor.BackgroundExecutor;
import upload.oss.OssUploadTask;
import schedulers.AppSchedulers;
import upload3.UploadTaskListener;
import view.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Acts as the UploadTaskListener passed to createTask for queued tasks, so their state changes
 * come back to onTHUploadTaskStateChangedListener before being fanned out to listenerMap.
 */
public class UploadTaskManager implements UploadTaskListener {
    /**
     * The JVM builds the shared instance when Holder is first loaded, which happens on the first
     * getInstance call, so construction work is deferred until then.
     */
    public abstract static class Holder {
        public static final UploadTaskManager instance = new UploadTaskManager();

        public static UploadTaskManager getInstance() {
            return instance;
        }
    }

    public static UploadTaskManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Network watching and the saved-task reload happen only when the application instance and its
     * connectivity service are both available; otherwise the manager starts empty.
     */
    public UploadTaskManager() {
        if (SolteFenApplication.getInstance2() != null
                && SolteFenApplication.getInstance2().getSystemService(Context.CONNECTIVITY_SERVICE) != null) {
            ConnectivityManager manager = (ConnectivityManager) SolteFenApplication.getInstance2().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                // Registration failures are swallowed, so a manager without the callback still
                // works but will not auto-restart tasks after connectivity returns.
                try {
                    //网络恢复时重新获取上传token，并重启因网络异常失败的任务
                    manager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            // A fresh upload token is only fetched when a connection is reported,
                            // because onAvailable can fire before the network is usable.
                            if (NetworkUtils.isConnected() || NetworkUtils.isWifiConnected()) {
                                UploadTokenManager.prefetchToken();
                            }

                            // The restart runs on an IO thread after a 3 second pause so the new
                            // network has time to settle; the pause must not run on the callback
                            // thread.
                            ThreadHelper.runOnIO(() -> {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Iterating the live map can throw if another thread changes
                                    // it; any error simply stops this round of restarts.
                                    for (THUploadTask task : tasks.values()) {
                                        if (task.getState() == 501) {
                                            restartTaskAsync(task.id);
                                        }
                                    }
                                } catch (Throwable ignore) {
                                }
                            });
                        }

                        @Override
                        public void onLost(Network network) {

                        }
                    });
                } catch (Throwable ignore) {
                }
            }

            reloadSavedTasksAsync();
        }
    }

    /**
     * Shared running totals (total, wait, done, error) for queued tasks; indie tasks are never
     * added here.
     */
    public final THUploadStateCount stateCount = new THUploadStateCount();
    //对应key的被加入的顺序列表
    public LinkedHashSet<String> uploadKeys;
    /**
     * Lazily created by getNormalExecutor and getSingleExecutor; release shuts them down and nulls
     * them so the next call rebuilds them.
     */
    public ThreadPoolExecutor normalExecutor, singleExecutor;
    //THUploadTask listener，用于接收任务的状态变化回调
    public UploadTaskListener singleListener;
    /**
     * Keyed by listener class name, so only one listener per class is kept.
     */
    public HashMap<String, UploadTaskListener> listenerMap;

    //传入本地moment数据，此tasks用于监听任务状态
    public final LinkedHashMap<String, THUploadTask> tasks = new LinkedHashMap<>();
    /**
     * Filled only through addHiddenKey and removeHiddenKey.
     */
    public HashSet<String> suspendedKeys;
    /**
     * Tasks started with isIndie true; findTask looks here before tasks.
     */
    public HashMap<String, THUploadTask> indieTasks;
    //按eventId分组的任务
    public HashMap<String, HashSet<THUploadTask>> eventTasks;
    /**
     * Cleared by release and clearAllTask.
     */
    public HashMap<String, Object> managedObjects;
    /**
     * Set once the done count equals the total; startTask clears it, and it gates both
     * checkAllDone and the delayed finish in the state callback.
     */
    public boolean allDone = false;
    /**
     * Makes the UploadStartedEvent fire once per upload round; finishUploadInternal and
     * clearAllTask reset it.
     */
    public boolean notifiedUploading = false;
    /**
     * Created on the first completed task and throttles finish checks to one per 3 second window.
     */
    public PublishSubject<Boolean> throttleSubject;

    public void init() {
    }

    /**
     * Order matters: clearAllTask still needs the executors to drop queued work, so they are shut
     * down last.
     */
    public void release() {
        clearAllTask(true);

        OssUploadTask.resetEndpoint();

        if (listenerMap != null) {
            listenerMap.clear();
        }
        if (managedObjects != null) {
            managedObjects.clear();
        }
        if (normalExecutor != null) {
            normalExecutor.shutdownNow();
            normalExecutor = null;
        }
        if (singleExecutor != null) {
            singleExecutor.shutdownNow();
            singleExecutor = null;
        }
    }

    public void resetStats() {
        UploadManager.getInstance().uploadStateInfo.reset();
        stateCount.reset();
    }

    /**
     * Queued runnables are dropped first so they cannot start after their task was paused; only
     * tasks in tasks are paused, not indie tasks.
     */
    public void pauseAll() {
        removeQueuedTasks();
        try {
            for (THUploadTask task : tasks.values()) {
                pauseTaskAsync(task.id);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * The counters are reset for a new round by stateCount.restartTask before every tracked task
     * is restarted; restarted tasks already in tasks are not counted again by startTask.
     */
    public void restartAll() {
        removeQueuedTasks();

        stateCount.restartTask();
        try {
            for (THUploadTask task : tasks.values()) {
                restartTaskAsync(task.id);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * needResetStats only decides whether indie tasks are forgotten too; the counters are reset
     * either way.
     */
    public void clearAllTask(boolean needResetStats) {
        removeQueuedTasks();

        List<THUploadTask> tks;
        // Copying the values can throw while another thread changes the map, so the copy is tried
        // up to three times; if all fail tks is null and no task files are deleted.
        try {
            tks = new ArrayList<>(tasks.values());
        } catch (Throwable ignore) {
            try {
                tks = new ArrayList<>(tasks.values());
            } catch (Throwable ignore1) {
                try {
                    tks = new ArrayList<>(tasks.values());
                } catch (Throwable ignore2) {
                    tks = null;
                }
            }
        }
        // The in-memory state is cleared before deletion starts, so callbacks from tasks still
        // finishing find no entry and are ignored.
        tasks.clear();
        stateCount.reset();
        notifiedUploading = false;
        allDone = false;
        if (uploadKeys != null) {
            uploadKeys.clear();
        }
        if (eventTasks != null) {
            eventTasks.clear();
        }
        Logger2.logError("THUploadTaskManager", "clearAllTask: 开始删除任务 size=" + (tks != null ? tks.size() : -1));
        if (tks != null) {
            // Each task is deleted by its own Single on the delete scheduler, so one slow or
            // failing delete does not hold up the others or the caller.
            Scheduler scheduler = AppSchedulers.deleteTaskScheduler();
            for (THUploadTask task : tks) {
                Single.just("")
                        .subscribeOn(scheduler)
                        .observeOn(scheduler)
                        .subscribe(s -> {
                            boolean deleteTask = task.deleteTask();
                            Log.d("THUploadTaskManager", "clearAllTask: 删除任务 id=" + task.id + ", deleteTask=" + deleteTask);
                        });
            }
            tks.clear();
        }
        if (needResetStats) {
            if (indieTasks != null) {
                indieTasks.clear();
            }
        }
        resetStats();
        if (eventTasks != null) {
            eventTasks.clear();
        }
        clearUploadKeys();
        if (managedObjects != null) {
            try {
                for (Object o : managedObjects.values()) {
                    java.util.Objects.requireNonNull(o);
                }
            } catch (Exception ignore) {
            }
        }

        // 延迟2秒
        Observable.empty().delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {
            @Override
            public void onCompleted() {
                UploadManager.getInstance().refresh();
                UploadManager.getInstance().cancelNotification();
            }
        });
        MomentRepository.getInstance().logoutCleanup();
        // 清理本地上传缓存
        CacheManager.clearUploadCache(Integer.MAX_VALUE);
        new UploadReporter().reportUploadStats(); //上报上传任务
    }

    /**
     * Only waiting runnables are removed; runnables already executing keep running. Calling the
     * getters creates the executors if they are null.
     */
    public final void removeQueuedTasks() {
        //移除所有的队列中的任务
        Collection<Runnable> runnables = getNormalExecutor().getQueue();
        if (runnables != null && runnables.size() > 0) {
            getNormalExecutor().getQueue().removeAll(runnables);
        }
        Collection<Runnable> runnables1 = getSingleExecutor().getQueue();
        if (runnables1 != null && runnables1.size() > 0) {
            getSingleExecutor().getQueue().removeAll(runnables1);
        }
    }

    public void clearUploadKeys() {
        if (uploadKeys != null) {
            uploadKeys.clear();
        }
    }

    /**
     * Forgets one dedupe key (md5 of baby id + path, see enqueueMoment), so the same file can be
     * enqueued again.
     */
    public void clearUploadRecord(String key) {
        if (uploadKeys != null && key != null) {
            uploadKeys.remove(key);
        }
    }

    /**
     * A null listener is ignored; registering a second instance of the same class replaces the
     * first one.
     */
    public void addListener(UploadTaskListener listener) {
        if (listener == null) {
            return;
        }

        if (listenerMap == null) {
            listenerMap = new HashMap<>();
        }
        listenerMap.put(listener.getClass().getName(), listener);
    }

    /**
     * If the argument is the singleListener only that field is cleared; otherwise removal is by
     * class name, which removes whatever instance of that class is registered.
     */
    public void removeListener(UploadTaskListener listener) {
        if (singleListener == listener) {
            singleListener = null;
        } else {
            if (listenerMap != null && listener != null) {
                listenerMap.remove(listener.getClass().getName());
            }
        }
    }

    /**
     * From the main thread the removal is moved to an IO thread because deleteTask does work off
     * the UI; from any other thread it runs inline.
     */
    public void removeTaskAsync(final THUploadTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnIO(() -> removeTaskInternal(task));
        } else {
            //已经在子线程
            removeTask(task);
        }
    }

    /**
     * Like removeTaskAsync, but the main-thread case runs on the BG helper instead of IO.
     */
    public void resetTaskAsync(final String key) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnBG(() -> resetTaskInternal(key));
        } else {
            resetTask(key);
        }
    }

    public void removeTaskByKey(final String key) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnIO(() -> removeTaskKey(key));
        } else {
            removeTask(findTask(key));
        }
    }

    /**
     * From the main thread the restart runs on an IO thread; on other threads it runs inline,
     * which the network callback relies on.
     */
    public void restartTaskAsync(final String key) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnIO(() -> restartTaskInternal(key));
        } else {
            restartTask(key);
        }
    }

    public void pauseTaskAsync(final String key) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnBG(() -> pauseTaskInternal(key));
        } else {
            pauseTask(key);
        }
    }

    /**
     * Items that are null or not local are skipped before any key is recorded.
     */
    public void enqueueMoment(MediaItem2 item) {
        if (item == null) {
            return;
        }
        if (!item.isLocal()) {
            return;
        }

        // Key is md5 of the baby id joined with the beauty output path for beauty uploads or the
        // local resource path otherwise, so the same file for two babies yields two keys.
        String uKey = StringFormatUtils.md5(item.getBabyId() + (item.isUploadBeauty() ? item.uploadBeautyPath() : item.getLocalResPath()));
        if (uploadKeys == null) {
            uploadKeys = new LinkedHashSet<>();
        }
        // The key is recorded before the tasks check, so an item refused because tasks already
        // holds that key still marks the key as used.
        if (uploadKeys.contains(uKey)) {
            return;
        } else {
            uploadKeys.add(uKey);
        }
        if (tasks != null && tasks.containsKey(uKey)) {
            return;
        }

        if (item.isPicture()) {
            MotionPhotoDetector.EmbeddedVideo livePhotoInfo = null;
            // Live photo detection is skipped for beauty uploads and needs both Global flags; a
            // null result from resolveMediaInfo falls through to the plain image paths.
            if (!item.isUploadBeauty() && Global.isSupportLivePhoto() && Global.isUploadLivePhotoEnabled()) {
                livePhotoInfo = LivePhotoFiles.resolveMediaInfo(item.getLocalResPath());
            }
            if (livePhotoInfo != null) {
                //livePhoto
                submitTask(new THLivePhotoUploadTask(item, livePhotoInfo));
            } else if (item.isUploadBeauty()) {
                // Beauty images, audio, diaries, calendars and unknown file kinds run as indie
                // tasks; live photos, formatted images, plain images and videos are queued and
                // counted.
                uploadBeautyImage(new THImageUploadBeautyTask(item));
            } else if (item.isNeedFormat()) {
                uploadFormatImage(new THImageFormatTask(item));
            } else {
                uploadImage(new THImageUploadTask(item));
            }
        } else if (item.isAudio()) {
            uploadAudio(new THAudioUploadTask(item));
        } else if (item.isVideo() || item.isErrorVideo()) {
            uploadVideo(new THVideoUploadTask(item));
        } else if (item.isRichText()) {
            uploadDiary(new THDiaryUploadTask(item));
        } else {
            startTask(new THUploadFileTask(item), true);
        }
    }


    public void uploadVideo(THVideoUploadTask task) {
        submitTask(task);
    }

    public void uploadAudio(THAudioUploadTask task) {
        startTask(task, true);
    }

    public void uploadBeautyImage(THImageUploadBeautyTask task) {
        startTask(task, true);
    }

    public void uploadDiary(THDiaryUploadTask task) {
        startTask(task, true);
    }

    public void uploadCalendar(THCalendarUploadTask task) {
        startTask(task, true);
    }

    public void uploadFormatImage(THImageFormatTask task) {
        submitTask(task);
    }

    public void uploadImage(THImageUploadTask task) {
        submitTask(task);
    }

    public void submitTask(THUploadTask task) {
        startTask(task, false);
    }

    public int getTotalCount() {
        return stateCount.getTotalCount();
    }

    public int getDoneCount() {
        return stateCount.getDoneCount();
    }

    public int getUnuploadedCount() {
        return stateCount.getUnuploadedCount();
    }

    public THUploadStateCount getStateCount() {
        return stateCount;
    }

    /**
     * Returns null when the id is empty, nothing is unuploaded overall, or the event has no group;
     * otherwise counts that group's tasks afresh.
     */
    public THUploadStateCount getEventStateCount(String eventId) {
        if (!TextUtils.isEmpty(eventId) && hasUnuploadedTask() &&
                eventTasks != null && eventTasks.get(eventId) != null) {
            HashSet<THUploadTask> tasks = eventTasks.get(eventId);
            THUploadStateCount result = new THUploadStateCount();
            for (THUploadTask task : tasks) {
                switch (task.getState()) {
                    // States 0, 100, 200, 300 and 500 count as waiting, 201 as done, error states
                    // as errors, and any other state as done.
                    case 0:
                    case 100:
                    case 300:
                    case 500:
                    case 200:
                        result.addWaitCount();
                        break;
                    case 201:
                        result.addDoneCount();
                        break;
                    default:
                        if (THUploadTask.isErrorState(task.getState())) {
                            result.addErrorCount();
                        } else {
                            result.addDoneCount();
                        }
                        break;
                }
            }
            return result;
        }

        return null;
    }

    /**
     * Copying the live map can throw under concurrent change, so it is retried after 200 ms and
     * then 400 ms; the caller can block up to 600 ms and gets an empty list if every try fails.
     */
    public List<THUploadTask> getActiveTasks() {
        List<THUploadTask> result = new ArrayList<>();

        List<THUploadTask> src = null;
        try {
            src = new ArrayList<>(tasks.values());
        } catch (Throwable ignore) {
        }
        if (src == null) {
            try {
                SystemClock.sleep(200);
                src = new ArrayList<>(tasks.values());
            } catch (Throwable ignore) {
            }
        }
        if (src == null) {
            try {
                SystemClock.sleep(400);
                src = new ArrayList<>(tasks.values());
            } catch (Throwable ignore) {
            }
        }
        if (src != null) {
            for (THUploadTask task : src) {
                // Null entries and tasks in state 201 are left out.
                if (task != null && task.getState() != 201) {
                    result.add(task);
                }
            }
        }

        return result;
    }

    /**
     * Filters a fresh copy from getActiveTasks, so removing from the result never touches the
     * manager's maps.
     */
    public List<THUploadTask> getErrorTasks() {
        List<THUploadTask> result = getActiveTasks();
        Iterator<THUploadTask> iterator = result.iterator();
        while (iterator.hasNext()) {
            THUploadTask task = iterator.next();
            if (!task.isErrorState()) {
                iterator.remove();
            }
        }
        return result;
    }

    /**
     * Keeps only state 300; getProcessingTasks keeps only state 500.
     */
    public List<THUploadTask> getWaitingTasks() {
        List<THUploadTask> result = getActiveTasks();
        Iterator<THUploadTask> iterator = result.iterator();
        while (iterator.hasNext()) {
            THUploadTask task = iterator.next();
            if (task.getState() != 300) {
                iterator.remove();
            }
        }
        return result;
    }

    public List<THUploadTask> getProcessingTasks() {
        List<THUploadTask> result = getActiveTasks();
        Iterator<THUploadTask> iterator = result.iterator();
        while (iterator.hasNext()) {
            THUploadTask task = iterator.next();
            if (task.getState() != 500) {
                iterator.remove();
            }
        }
        return result;
    }

    /**
     * Fires finishUploads at most once per round, because allDone stays true until startTask
     * queues another task.
     */
    public void checkAllDone() {
        if (!allDone) {
            if (stateCount.getTotalCount() == stateCount.getDoneCount()) {
                allDone = true;
                finishUploads(true, null, false);
            }
        }
    }

    public boolean hasUnuploadedTask() {
        return stateCount.hasUnuploadedTask();
    }

    /**
     * progress is a fraction, so 0.42 becomes 42; unknown ids give 0.
     */
    public int getProgress(String id) {
        THUploadTask t = findTask(id);
        if (t != null) {
            return (int) (t.progress * 100);
        }
        return 0;
    }

    /**
     * With five or fewer counted tasks it blends per-task progress, for example total 4 with two
     * active tasks at 0.5 and 0.25 gives (75 + 200) / 4 = 68; with more it uses whole tasks, so 7
     * done of 10 gives 70.
     */
    public int getTotalProgress() {
        int total = getTotalCount();
        int result = 0;
        if (total <= 5) {
            List<THUploadTask> temp = getActiveTasks();
            int count = temp != null ? temp.size() : 0;
            if (count > 0) {
                double acc = 0d;
                for (THUploadTask task : temp) {
                    acc += task.progress;
                }

                result = (int) ((acc * 100 + (total - count) * 100) / total);
            } else {
                // No active task left among five or fewer means everything counted has finished.
                result = 100;
            }
        } else {
            result = getDoneCount() * 100 / total;
        }

        Logger2.logDebug("getTotalProgress", "result=" + result);

        // Values above 100 are reported as 99, while exactly 100 passes through.
        return result > 100 ? 99 : result;
    }

    /**
     * True only when no task is in state 300 and at least one is in state 500.
     */
    public boolean hasOnlyUploading() {
        int waitingCount = getWaitingTasks().size();
        int uploadingCount = getProcessingTasks().size();
        return (waitingCount == 0 && uploadingCount > 0);
    }

    /**
     * An indie task shadows a queued task with the same key.
     */
    public THUploadTask findTask(String key) {
        if (indieTasks != null && indieTasks.containsKey(key)) {
            return indieTasks.get(key);
        } else {
            return tasks.get(key);
        }
    }

    /**
     * Ids below 1 always give false; otherwise any non-done task for that baby counts.
     */
    public boolean hasBabyTask(long babyId) {
        if (babyId < 1) {
            return false;
        }
        for (THUploadTask task : getActiveTasks()) {
            if (task != null && task.babyId == babyId) {
                return true;
            }
        }
        return false;
    }

    public void addHiddenKey(String localId) {
        if (suspendedKeys == null) {
            suspendedKeys = new HashSet<>();
        }
        suspendedKeys.add(localId);
    }

    public void removeHiddenKey(String localId) {
        if (suspendedKeys != null) {
            suspendedKeys.remove(localId);
        }
    }

    /**
     * If the task is already tracked, its indie flag is overwritten with the new choice before
     * dispatch.
     */
    public void startTask(THUploadTask task, boolean isIndie) {
        if (tasks.containsKey(task.id)) {
            task.indieTask = isIndie;
        }

        // Indie tasks get no listener and are not counted, so their progress is only seen through
        // findTask and the forwarded callbacks.
        if (isIndie) {
            getIndieTasks().put(task.id, task);
            ThreadHelper.runOnIO(task.createTask(null));
        } else {
            //详细上传过程
            Runnable runnable = task.createTask(this);
            // A null runnable from createTask means the task did not start, and nothing is
            // recorded for it.
            if (runnable == null) {
                return;
            }
            allDone = false;
            // Videos use the single executor (1 or 2 threads) so they do not occupy the normal
            // pool's slots.
            if (task instanceof THVideoUploadTask) {
                getSingleExecutor().execute(runnable);
            } else {
                getNormalExecutor().execute(runnable);
            }
            task.addUploadTaskListener(this);
            // A task already in tasks, such as a restarted one, is not counted a second time.
            if (!tasks.containsKey(task.id)) {
                stateCount.addTask(task);
            }

            try {
                tasks.put(task.id, task);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }

            // The task's baby member id is stamped with the current time in AppState.memberCache.
            IMember baby = FamilyMemberCache.getInstance().getMemberByBabyId(task.babyId);
            if (baby != null) {
                if (AppState.memberCache == null) {
                    AppState.memberCache = new HashMap<>();
                }
                AppState.memberCache.put(baby.getMId(), System.currentTimeMillis());
            }

            indexTaskByEvent(task);
        }
    }

    public final HashMap<String, THUploadTask> getIndieTasks() {
        if (indieTasks == null) {
            indieTasks = new HashMap<>();
        }
        return indieTasks;
    }

    /**
     * A state of 400 removes the task from its event group; any other state adds it, creating the
     * group on first use.
     */
    public final void indexTaskByEvent(THUploadTask task) {
        if (task != null) {
            String eventId = task.getEventId();
            if (eventTasks == null) {
                eventTasks = new HashMap<>();
            }
            if (eventTasks.containsKey(eventId)) {
                HashSet<THUploadTask> tasks = eventTasks.get(eventId);
                if (tasks == null) {
                    tasks = new HashSet<>();
                }
                if (task.getState() == 400) {
                    tasks.remove(task);
                } else {
                    tasks.add(task);
                }
            } else {
                if (task.getState() != 400) {
                    HashSet<THUploadTask> tasks = new HashSet<>();
                    tasks.add(task);
                    eventTasks.put(eventId, tasks);
                }
            }
        }
    }

    public final void reloadSavedTasksAsync() {
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                reloadSavedTasks();
            }
        });
    }

    /**
     * The repository read is tried up to three times, waiting 3 s and then 5 s between tries, so
     * this must run off the main thread.
     */
    public final void reloadSavedTasks() {
        List<? extends MediaItem2> pics = null;
        try {
            pics = MomentRepository.getInstance().getAllLocalMoments();
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            //发生错误，等待3秒再执行一次
            SystemClock.sleep(3000);
            try {
                pics = MomentRepository.getInstance().getAllLocalMoments();
            } catch (Throwable ignore1) {
                ignore1.printStackTrace();
                //发生错误，等待5秒再执行一次
                SystemClock.sleep(5000);
                try {
                    pics = MomentRepository.getInstance().getAllLocalMoments();
                } catch (Throwable ignore2) {
                    ignore2.printStackTrace();
                }
            }
        }
        if (!CollectionUtils2.isEmpty(pics)) {
            Logger2.logError("THUPLOADER_TAG", "数据库查询上传任务数:" + pics.size());
            for (MediaItem2 pic : pics) {
                // Moments with no local path are deleted from the repository instead of enqueued.
                if (pic instanceof NMoment && TextUtils.isEmpty(((NMoment) pic).local_res_path)) {
                    MomentRepository.getInstance().removeMoment(pic.getId());
                } else {
                    enqueueMoment(pic);
                }
            }
            // If no queued task resulted, the dedupe keys may be stale, so the failure is tracked
            // with both sizes, the keys are cleared and every item is enqueued again.
            if (CollectionUtils2.isEmptyMap(tasks)) {
                //尝试全列表上传
                EventTracker.trackFailureEvent("A_Upload_Error", pics.size() + "-" + (uploadKeys != null ? uploadKeys.size() : -1));
                if (uploadKeys != null) {
                    uploadKeys.clear();
                }
                for (MediaItem2 pic : pics) {
                    enqueueMoment(pic);
                }
            }
            UploadManager.getInstance().refresh();
            THUploadService.startUploadService();
            UploadMonitorV2.Companion.start();
        }

        // Pending calendar items are enqueued even when there were no saved moments.
        List<? extends MediaItem2> calendars = CalendarManager.getInstance().getPendingUploads();
        if (calendars != null) {
            for (MediaItem2 pic : calendars) {
                enqueueMoment(pic);
            }
        }
    }

    public final ThreadPoolExecutor getNormalExecutor() {
        if (normalExecutor == null) {
            // One thread on devices flagged low-end by preference or by DensityUtils, otherwise
            // three; the single executor uses two.
            boolean isLowDevice = PreferenceStore.getInstance().getBoolean("IS_LOW_DEVICE", false);
            int thread = (isLowDevice || DensityUtils.isLowEndDevice()) ? 1 : 3;
            normalExecutor = ThreadPools.newFixedThreadPool(thread, "THNormalUploadTaskThread");
        }
        return normalExecutor;
    }

    public final ThreadPoolExecutor getSingleExecutor() {
        if (singleExecutor == null) {
            boolean isLowDevice = PreferenceStore.getInstance().getBoolean("IS_LOW_DEVICE", false);
            int thread = (isLowDevice || DensityUtils.isLowEndDevice()) ? 1 : 2;
            singleExecutor = ThreadPools.newFixedThreadPool(thread, "THSingleUploadTaskThread");
        }
        return singleExecutor;
    }

    public final void removeTaskInternal(THUploadTask task) {
        removeTask(task);
    }

    public final void removeTaskKey(String key) {
        removeTask(findTask(key));
    }

    public final void restartTaskInternal(String key) {
        restartTask(key);
    }

    public final void pauseTaskInternal(String key) {
        pauseTask(key);
    }

    public final void resetTaskInternal(String key) {
        resetTask(key);
    }

    /**
     * On a false return from deleteTask the maps and dedupe key are left as they were.
     */
    public void removeTask(THUploadTask task) {
        if (task == null) {
            return;
        }
        // State 201 is taken from the done count, an error state from the error count, and
        // anything else from the waiting count. This happens before deleteTask runs.
        if (task.getState() != 201) {
            if (task.isErrorState()) {
                stateCount.minErrorCount();
            } else {
                stateCount.minWaitCount();
            }
        } else {
            stateCount.minDoneCount();
        }

        if (!task.deleteTask()) {
            return;
        }

        if (indieTasks != null) {
            indieTasks.remove(task.id);
        }
        if (uploadKeys != null) {
            // The dedupe key is rebuilt from babyId and filePath so the same file can be enqueued
            // again later.
            String key = StringFormatUtils.md5(task.babyId + task.filePath);
            uploadKeys.remove(key);
        }
        tasks.remove(task.id);
        indexTaskByEvent(task);
    }

    public final void restartTask(String key) {
        THUploadTask task = findTask(key);
        if (task == null) {
            return;
        }
        // The task is started again only if restartTask accepts the restart, keeping its original
        // indie flag.
        if (task.restartTask()) {
            startTask(task, task.indieTask);
        }
    }

    public final void pauseTask(String key) {
        THUploadTask task = findTask(key);
        if (task != null) {
            task.pauseTask();
        }
    }

    /**
     * The previous state is read first because the counter adjustment depends on where the task
     * came from.
     */
    public final void resetTask(String key) {
        THUploadTask task = findTask(key);
        if (task == null) {
            return;
        }
        int oldState = task.getState();
        if (task.resetTask()) {
            int newState = task.getState();
            // A new state of 200 or 400 adds one waiting task; otherwise, a task leaving an error
            // state moves one count from errors to waiting.
            if (newState == 200 || newState == 400) {
                stateCount.addWaitCount();
            } else if (THUploadTask.isErrorState(oldState)) {
                stateCount.minErrorCount();
                stateCount.addWaitCount();
            }
            startTask(task, task.indieTask);
        }
    }

    /**
     * For a manual finish the in-memory state and notification are cleared right away on the
     * calling thread; the slower work runs on the background executor.
     */
    public final void finishUploads(boolean isManual, List<String> keys, boolean newLocal) {
        if (isManual) {
            tasks.clear();
            resetStats();
            if (eventTasks != null) {
                eventTasks.clear();
            }
            UploadManager.getInstance().refresh();
            UploadManager.getInstance().cancelNotification();
        }
        BackgroundExecutor.getInstance().execute(() ->
            finishUploadInternal(isManual, keys, newLocal));
    }

    public final void finishUploadInternal(boolean isManual, List<String> keys, boolean newLocal) {
        //清除uploadKey以便接收新数据
        if (isManual) {
            clearUploadKeys();
        }

        List<IMember> changedMembers = MomentPostOffice.getUploadMembers();

        try {
            // 清理14天前的上传缓存
            CacheManager.clearUploadCache(System.currentTimeMillis() - 1209600000L);
        } catch (Throwable ignore) {
        }

        // 只有指定了keys或全部上传完成时才调用finish
        if (keys != null || allDone) {
            if (DensityUtils.hasUuid()) {
                MomentRepository.getInstance().uploadMoments(keys, newLocal);
            } else {
                EventTracker.trackFailureEvent("uuid_fail_finish", null);
                ToastUtils.debugToast("UUID获取失败导致无法调用finish()接口");
            }

            EventBus.getDefault().post(new BabyInfoChangedEvent());
        }
        EventTracker.triggerSync();
        PreferenceStore.getInstance().putBoolean("showClearActivity", true);
        PreferenceStore.getInstance().putLong("LAST_UPLOAD_TIME", System.currentTimeMillis());
        PreferenceStore.getInstance().putInt("LAST_UPLOAD_TIME_ALERT_DAY", 0);
        // Lets the next round post UploadStartedEvent again.
        notifiedUploading = false;

        EventBus.getDefault().post(new MemberListHolder(changedMembers));
        EventBus.getDefault().post(new THUploadHintNotifyEvent());

        ThreadHelper.runOnUI(() -> resetUploadWidget());
    }

    public static void resetUploadWidget() {
        NotificationHintManager.getInstance().refreshPromoHints();
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String key, double progress, int state, String message) {
        if (tasks == null) {
            return;
        }
        // Callbacks for keys in neither map are dropped, including tasks removed by clearAllTask
        // or finishUploads.
        if (!tasks.containsKey(key) && (indieTasks == null || !indieTasks.containsKey(key))) {
            return;
        }

        switch (state) {
            case 201:
                indexTaskByEvent(findTask(key));
                // The finished task leaves tasks, and one count moves from waiting to done.
                THUploadTask task = tasks.remove(key);
                stateCount.addDoneCount();
                stateCount.minWaitCount();
                allDone = stateCount.getTotalCount() == stateCount.getDoneCount();
                if (throttleSubject == null) {
                    throttleSubject = PublishSubject.create();
                    // throttleLast emits only the latest value per 3 second window, so a burst of
                    // completions triggers at most one finish per window, and only if allDone
                    // still holds then.
                    throttleSubject.throttleLast(3, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (allDone) {
                                RaldeVio.setUploading(false);
                                //触发上传完成的事件
                                finishUploads(true, null, false);
                            }
                        }
                    });
                }
                throttleSubject.onNext(false);
                break;
            case 300:
                // The start event fires once per round; later state-300 callbacks only keep the
                // uploading flag set.
                if (notifiedUploading == false) {
                    notifiedUploading = true;
                    //通知某个任务开始上传
                    EventBus.getDefault().post(new UploadStartedEvent(MomentPostOffice.getUploadMembers()));
                }

                RaldeVio.setUploading(true);
                break;
            default:
                if (THUploadTask.isErrorState(state)) {
                    try {
                        // Counts are rebuilt from tasks, but finished tasks were already removed
                        // from it, so a rebuild with no done tasks keeps the previous done count;
                        // for example 2 errors and 3 waiting plus a prior done count of 5 becomes
                        // 2, 3 and 5.
                        THUploadStateCount newCount = new THUploadStateCount();
                        for (THUploadTask task10 : tasks.values()) {
                            if (task10.isErrorState()) {
                                newCount.addErrorCount();
                            } else if (task10.getState() == 201) {
                                newCount.addDoneCount();
                            } else {
                                newCount.addWaitCount();
                            }
                        }
                        if (newCount.getDoneCount() < 1) {
                            newCount.doneCount = stateCount.doneCount;
                        }
                        stateCount.set(newCount);
                    } catch (Throwable ignore) {
                        // If the rebuild fails, one count is moved from waiting to errors instead.
                        stateCount.addErrorCount();
                        stateCount.minWaitCount();
                    }
                    indexTaskByEvent(findTask(key));
                }
                break;
        }

        // Each registered listener gets every accepted change, including those for indie tasks;
        // one throwing listener stops delivery to the rest.
        if (listenerMap != null) {
            try {
                for (UploadTaskListener listener : listenerMap.values()) {
                    if (listener != null) {
                        listener.onTHUploadTaskStateChangedListener(key, progress, state, message);
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void restoreTasks() {
        //集中读取moments信息，
        reloadSavedTasksAsync();
    }
}
