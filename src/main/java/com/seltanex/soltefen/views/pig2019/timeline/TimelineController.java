/*
 * Loads one baby's timeline into a TimelineAdapter and publishes it over EventBus, choosing
 * between a server refresh, the local event cache and on-device AI face scanning.
 * refreshTimelineForBaby fetches on the timeline scheduler, and loadEventsOnBackground calls
 * asyncLoadFromDb; its main-thread result goes to loadTimelineItems for display or, for a baby
 * without upload records, to debounceLoad and then runAiScan. The scan path runs scheduleFaceScan,
 * processAiFaces and buildMomentsFromAiFaces, which group faces into one local event per day and
 * hand them to publishTimeline, or pass them to the AiFacesListener for an uploaded baby. The
 * Subscription fields let a newer load cancel an older one of the same kind, and timelineItems,
 * monthIndexMap, loading and needsRefresh are shared across these paths. release sets released,
 * drops the view and unregisters the AI observer.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import com.soltefen.lego.entity.MediaEntity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import app.callback2.DefaultEntityListener;
import app.callback2.EntityListener;

import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.pig2019.events.RefreshAlbumNavEvent;
import com.seltanex.soltefen.views.pig2019.events.SendMomentVectorEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.event.TagServerBeanEvent;
import com.seltanex.soltefen.views.pig2019.timeline.event.TimelineFaceScanEvent;
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.TimelineViewModel;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.ai.data.ImageInfo;
import com.soltefen.ai.database.entity.AIFaceEntity;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.th_base.thread.ThrottleFirstExecutor;
import com.soltefen.th_base.thread.DebounceExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.db2.NMomentUploadedDao;
import com.seltanex.soltefen.models.NMomentUploaded;

import kotlin.Unit;

import eventbus.EventBus;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import view.Logger2;

import timeline.TimelineAdapter;

import analytics.EventTracker;

import app.calendar3.CalendarMediaHolder;

import markers.AlbumUpdateEvent;
import markers.EmptyAlbumEvent;
import markers.MediaHolderEvent;

import aiface.AiFaceHelper;
import binder.BinderCodeEvent;
import collection.CollectionUtils2;
import config.BuildFlags;
import files.MediaFiles;
import app.media.url.ImageLoader2;
import network.NetworkState;
import prefs.PreferenceStore;
import airecommend.AIRecommendData;
import app.support.SimpleSubscriber;
import schedulers.ThreadPools;

/**
 * 独立的时光轴控制器。
 * 负责时光轴数据的加载、订阅管理和生命周期控制。
 */
public class TimelineController {

    /**
     * Constant true, so isAvailable returns true for every instance.
     */
    private final boolean ready = true;
    /**
     * runAiScan, scheduleFaceScan, processAiFaces, asyncLoadFromDb and asyncFastLoad cast this to
     * Pig2019MainActivity, so it must be that activity whenever those paths run.
     */
    private Context context;
    /**
     * Null when the one-argument constructor is used and after release. Refresh and load entry
     * points and several callbacks compare view.getBabyId() with the requested baby and return
     * early on a mismatch or a null view.
     */
    private TimelineAdapter view;
    /**
     * A list of MemberTimelineBaseModel that is replaced as a whole by loadTimelineItems,
     * asyncFastLoad and publishTimeline. It is null before the first load and after clearTimeline.
     */
    private List timelineItems;
    /**
     * Diary-guide NEvents from the last buildTimelineEvents run, each with indexInTimeline set to
     * its own position in this list.
     */
    private List filteredItems;
    /**
     * Keys are year and 1-based month joined by "-", so March gives "<year>-3". Values are
     * positions in the timeline list. put overwrites, so when positions 4 and 5 fall in the same
     * month, 5 is kept. The builders never clear it; only clearTimeline does.
     */
    private Map monthIndexMap;// 年-月 -> 位置
    /**
     * Set while buildMomentsFromAiFaces assembles events and cleared by publishTimeline. It stops
     * a second build from starting and suppresses throttled rescans in the face-detected callback.
     */
    private volatile boolean loading = false;
    /**
     * Set when an AI scan finds no faces for a baby that is not uploaded. asyncFastLoad then shows
     * the diary list as is, asyncLoadFromDb stops routing to the AI scan, and loadTimelineItems
     * posts EmptyAlbumEvent. Reset by clearTimeline.
     */
    private boolean needsRefresh = false;
    /**
     * Cleared at the start of each processAiFaces run, so buildMomentsFromAiFaces publishes once
     * early, as soon as the first day's event exists, in every run.
     */
    private String lastMemberId = null;

    // --- 异步订阅 ---
    private Subscription loadSubscription;      // asyncFastLoad 的 Single 订阅
    /**
     * Also read as a flag: hasPendingLoads, the loop in loadEventsOnBackground and
     * loadTimelineItems' onCompleted all treat null as "server fetch finished or cancelled".
     */
    private Subscription fetchSubscription;     // refreshTimelineForBaby 的 Single 订阅
    private Subscription localSubscription;     // loadTimelineItems 的 Single 订阅
    private Subscription dbSubscription;        // asyncLoadFromDb 的 Single 订阅
    /**
     * Created lazily with a 1000 ms delay and cancelled in release.
     */
    private DebounceExecutor debounceExecutor;
    /**
     * Created lazily in scheduleFaceScan and kept across calls so its window spans them. release
     * drops it, so a later call builds a fresh one.
     */
    private ThrottleFirstExecutor throttleExecutor;
    /**
     * Set true after scanFrom starts. The first face-detected callback for an uploaded baby that
     * reports more than 5 faces clears it and schedules one processing run.
     */
    private boolean aiPending = false;
    /**
     * Millisecond time of the last scan scheduled from a face-detected callback for a baby that is
     * not uploaded. It spaces those runs at least 5000 ms apart.
     */
    private long lastScanTime = 0;
    /**
     * Holds the single AI observer this controller registers. runAiScan removes the previous one
     * before adding a new one, and release removes it.
     */
    private EntityListener faceScanCallback = null;

    /**
     * Set only by release. debounceLoad, runAiScan, scheduleFaceScan and processAiFaces check it
     * and stop once it is true.
     */
    private boolean released = false;

    /**
     * Receives the faces processAiFaces kept for an uploaded baby. notifyAiFaces calls it on the
     * UI thread, and only with more than three faces.
     */
    public interface AiFacesListener {
        void onAiFacesReady(AIRecommendData data);
    }

    /**
     * Set through setListener. When it is null, notifyAiFaces drops the result.
     */
    private AiFacesListener listener;

    /**
     * There is no setter for view, so with this constructor refreshTimelineForBaby,
     * asyncLoadFromDb, loadTimelineItems and checkAndRetryLoad return immediately.
     */
    public TimelineController(Context context) {
        this.context = context;
        monthIndexMap = new HashMap<>();
    }

    public TimelineController(Context context, TimelineAdapter view) {
        this.context = context;
        this.view = view;
        monthIndexMap = new HashMap<>();
    }

    public boolean isAvailable() {
        return ready;
    }

    /**
     * Every call goes through one DebounceExecutor with a 1000 ms delay. Repeated database loads
     * therefore hand the scan to that executor instead of starting runAiScan directly.
     */
    public void debounceLoad(long babyId) {
        if (released) return;
        if (debounceExecutor == null) {
            debounceExecutor = new DebounceExecutor(1000);
        }
        debounceExecutor.debounce(() -> runAiScanSafely(babyId));
    }

    /**
     * Returns Unit as a Kotlin lambda result. When called on the main looper it moves runAiScan to
     * an IO thread, because runAiScan queries the member cache and the AI engine. Off the main
     * thread it runs inline.
     */
    private Unit runAiScanSafely(long babyId) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnIO(() -> runAiScanOnThread(babyId));
        } else {
            runAiScanOnThread(babyId);
        }
        return null;
    }
    private void runAiScanOnThread(long babyId) {
        runAiScan(babyId);
    }

    /**
     * AI 人脸扫描入口。
     */
    public void runAiScan(long babyId) {
        // Each gate posts EmptyAlbumEvent and returns. The checks run in this order:
        // checkPermission(112), a cached member for the baby, the AI core's busy state together
        // with pet members, upload rights, and finally released.
        if (!((Pig2019MainActivity) context).checkPermission(112)) {
            EventBus.getDefault().post(new EmptyAlbumEvent());
            return;
        }
        IMember iMember = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        if (iMember == null) {
            EventBus.getDefault().post(new EmptyAlbumEvent());
            return;
        }
        // Each early return below passes an EmptyAlbumEvent to EventBus.getDefault().post.
        if (!SolteFenAI.getInstance().isCoreBusy() || iMember.isPet()) {
            EventBus.getDefault().post(new EmptyAlbumEvent());
            return;
        }
        if (!iMember.canUpload() || released) {
            EventBus.getDefault().post(new EmptyAlbumEvent());
            return;
        }
        // 不满足本地 AI 扫描条件时，按需停止扫描后返回
        if (MomentRepository.getInstance().getLastSyncTime() > 0 || (AppState.isAutoUploadWifi(iMember.getMId()) && iMember.getBaby().isNeedMoney()) || !AiFaceHelper.isAiEnabledFromServer() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // When an earlier sync time exists and the AI core is ready, the engine is put back to
            // its default configuration. In debug builds the AI entry visibility is then refreshed
            // on the UI thread.
            if (SolteFenAI.getInstance().isCoreReady() && MomentRepository.getInstance().getLastSyncTime() > 0) {
                SolteFenAI.getInstance().configureDefault();
                if(BuildFlags.debugEnabled)
                    ThreadHelper.runOnUI(this::showAiScanHint);
            }
            return;
        }
        // Lower bound on media taken time. processAiFaces queries faces from it, and it also
        // bounds scanFrom below.
        final long lastScanTakenAt = AiFaceHelper.getLastActivityTime(babyId);
        // A baby that is not uploaded gets its already detected faces processed right away. The
        // calls below also go through scheduleFaceScan, whose throttle executor governs how
        // closely runs follow each other.
        if(!BabyUploadStatus.isCurrentBabyUploaded()) {
            scheduleFaceScan(iMember, lastScanTakenAt);
        }
        // A ready core already holds the detected faces, so they are processed directly and the
        // detect state is set to -1 without starting a new scan.
        if (SolteFenAI.getInstance().isCoreReady()) {
            scheduleFaceScan(iMember, lastScanTakenAt);
            TimelineViewModel.Companion.setFaceDetectState(-1);
        } else {
            // Only one observer stays registered: the previous callback is removed before the new
            // one replaces it.
            if (faceScanCallback != null) {
                SolteFenAI.getInstance().removeObserver(faceScanCallback);
            }
            faceScanCallback = new DefaultEntityListener() {
                @Override
                public void onScanFinished(int total, int count, int children, Set children_list) {
                    scheduleFaceScan(iMember, lastScanTakenAt);
                    TimelineViewModel.Companion.setFaceDetectState(-1);
                    if (BuildFlags.debugEnabled && view != null && view.getContext() instanceof Pig2019MainActivity) {
                        ((Pig2019MainActivity) view.getContext()).updateAiEntryVisibility();

                    }
                }

                @Override
                public void onFaceDetected(AIFaceEntity face, boolean is_child, int total, int faces, int count, int children) {
                    // For an uploaded baby, the callbacks trigger processing once: the first
                    // callback reporting more than 5 faces while aiPending is set. After that,
                    // aiPending stays false until the next scan starts.
                    if (BabyUploadStatus.isCurrentBabyUploaded()) {
                        // 已上传时只在刚有足够人脸时触发一次
                        if (faces > 5 && aiPending) {
                            aiPending = false;
                            scheduleFaceScan(iMember, lastScanTakenAt);
                        }
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        // 未上传时节流，间隔超过 5s 才触发
                        if (currentTimeMillis - lastScanTime > 5000 && !loading) {
                            scheduleFaceScan(iMember, lastScanTakenAt);
                            lastScanTime = currentTimeMillis;
                        }
                    }
                }
            };
            SolteFenAI.getInstance().addObserver(faceScanCallback);
            // 已经开过扫描了
            if (TimelineViewModel.Companion.getFaceDetectState() > 1) {
                return;
            }
            TimelineViewModel.Companion.setFaceDetectState(1);
            // The scan starts at the later of the engine's latest taken time and the last activity
            // time. Example: 1000 and 1500 give 1500, so media taken before 1500 is not rescanned.
            long startAiScan = Math.max(SolteFenAI.getInstance().getLatestTaken(SolteFenApplication.getInstance2()), lastScanTakenAt);
            lastScanTime = System.currentTimeMillis();
            SolteFenAI.getInstance().scanFrom(SolteFenApplication.getInstance2(), startAiScan);
            // Arms the one-shot trigger used by onFaceDetected for uploaded babies.
            aiPending = true;
        }
    }

    public int getTimelineCount() {
        return timelineItems != null ? timelineItems.size() : 0;
    }

    /**
     * Returns the live list, not a copy. A later load replaces the field, so callers holding the
     * old list keep stale contents.
     */
    public List getTimelineItems() {
        return timelineItems;
    }

    public Map getMonthIndexMap() {
        return monthIndexMap;
    }

    /**
     * Positions at or beyond getTimelineCount(), which includes every position while timelineItems
     * is null, return the fixed type 888 without reading the list.
     */
    public int getContentTypeAt(int adapterPos) {
        if (adapterPos < getTimelineCount()) {
            MemberTimelineBaseModel model = (MemberTimelineBaseModel) timelineItems.get(adapterPos);
            return model.getContentType();
        }
        return 888;
    }

    public List getFilteredItems() {
        return filteredItems;
    }

    // ========== 刷新 ==========

    public void refreshTimelineForBaby(long baby_id, boolean should_force_refresh) {
        // Only the baby currently shown by the adapter is refreshed. Calls for other babies, or
        // after release, do nothing.
        if (view == null || view.getBabyId() != baby_id) {
            return;
        }
        IMember currentUser = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
        // Runs for the signed-in user's own baby when the account was created today. The
        // preference is then set to false, so the event is tracked at most once per install state.
        if (currentUser != null && baby_id == currentUser.getBabyId() && UserSession.getCurrentUser().created_at != null && DateUtils2.isToday(UserSession.getCurrentUser().created_at.getTime()) && PreferenceStore.getInstance().getBoolean("upload_self_preview_entrance", true)) {
            EventTracker.trackUserEvent("upload_self_preview_entrance");
            PreferenceStore.getInstance().putBoolean("upload_self_preview_entrance", false);
        }
        // Offline: the loading indicator is cleared and neither the tag request nor the server
        // fetch is made.
        if (!NetworkState.isConnected()) {
            setViewLoading(false);
            return;
        }
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
        // The tag summary is requested only for members that are not readers and not pets. Its
        // result is posted on the main thread as a TagServerBeanEvent.
        if (member != null && !Role.isReader(member.getPermissionTo()) && !member.isPet()) {
            TagFactory.getTagSummary(baby_id).subscribeOn(ThreadPools.timelineScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<NTagServerBean>() {
                        @Override
                        public void onNext(NTagServerBean tagServerBean) {
                            // A null bean still posts an empty TagServerBeanEvent, so listeners
                            // learn the request finished.
                            if (tagServerBean == null) {
                                EventBus.getDefault().post(new TagServerBeanEvent());
                                return;
                            }
                            if (!TextUtils.isEmpty(tagServerBean.tag_name)) {
                                tagServerBean.l_babyId = baby_id;
                                tagServerBean.isRecommend = true;
                            }
                            Calendar calendar = Calendar.getInstance();
                            // The key joins the baby id, the bean's days value and today's date as
                            // zero-padded year-month-day. The show flag is therefore tracked per
                            // baby, per days value and per calendar day.
                            String key = String.format(Locale.getDefault(), "load_milestone_recommend_%1$d_%2$d_%3$s", baby_id, tagServerBean.days, String.format(Locale.getDefault(), "%1$04d-%2$02d-%3$02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                            // The recommendation stays out of the timeline when today's flag is
                            // false, when recommend_days is -999, or when tag_name is empty.
                            if (!PreferenceStore.getInstance().getFlag(key, true) || tagServerBean.getRecommend_days() == -999 || TextUtils.isEmpty(tagServerBean.tag_name)) {
                                tagServerBean.isShowInTimeline = false;
                            }
                            EventBus.getDefault().post(new TagServerBeanEvent(tagServerBean));
                        }
                    });
        }
        // A new fetch restarts the retry budget that checkAndRetryLoad uses.
        retryCount = 0;
        // Cancelling first means only the newest fetch's onCompleted runs, and the loop in
        // loadEventsOnBackground sees a null field for the cancelled one.
        cancelFetchSubscription();
        // The Single carries baby_id, so loadEventsOnBackground gets the same id twice. Its
        // Boolean result is ignored, and only onCompleted reacts.
        fetchSubscription = Single.just(baby_id)
                .map(babyId -> loadEventsOnBackground(baby_id, should_force_refresh, babyId))
                .subscribeOn(ThreadPools.timelineScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Object>() {

                    @Override
                    public void onCompleted() {
                        // Cleared before checkAndRetryLoad so hasPendingLoads does not count this
                        // finished fetch.
                        fetchSubscription = null;
                        checkAndRetryLoad(baby_id);
                        if (view == null) return;
                        // Forced refreshes stop here. A normal refresh also checks the MV state,
                        // posts the face-scan, binder and moment-vector events, and schedules the
                        // hidden-content check below.
                        if (!should_force_refresh) {

                            if (context instanceof Pig2019MainActivity) {
                                ((Pig2019MainActivity) context).checkMV(baby_id);
                            }
                            EventBus.getDefault().post(new TimelineFaceScanEvent(baby_id));
                            EventBus.getDefault().post(new BinderCodeEvent());
                            EventBus.getDefault().post(new SendMomentVectorEvent(baby_id));
                            // 500 ms later, if the adapter still shows this baby and the member is
                            // not MVIP with hidden_before above 0, HomeListJumpToEvent is posted.
                            // The view is rechecked because release may have run in between.
                            Observable.just(baby_id).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SimpleSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object o) {
                                            if (view == null) return;
                                            Long mBabyId = (Long) o;
                                            IMember iMember = FamilyMemberCache.getInstance().getMemberByBabyId(mBabyId);
                                            if (iMember == null) {
                                                return;
                                            }
                                            if (!iMember.isMVIP() && iMember.getBaby() != null && view.getBabyId() == mBabyId && iMember.getBaby().hidden_before > 0) {
                                                EventBus.getDefault().post(new HomeListJumpToEvent(true, null));
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Runs on the timeline scheduler. It refreshes the event cache for the baby and triggers
     * asyncLoadFromDb whenever the factory reports new data. It returns the negation of the last
     * noCached value.
     */
    private Boolean loadEventsOnBackground(long baby_id, boolean should_force_refresh, Long mImBabyId) {
        boolean isTimelineEmpty = NEventsFactory.getInstance().isEventTagEmpty(mImBabyId);
        int tryTime = 5;
        // baby_id 为 -1 时等待新 baby 创建，最多等待 5 次
        while (baby_id == -1 && tryTime-- > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        boolean noCached = false;
        // 尚未从本地数据库加载过时，结束后再加载一次
        boolean isFlagDataLoading = true;
        try {
            // An empty tag cache is first filled from the top events, and the view is reloaded
            // from the database when that reports a result.
            if (isTimelineEmpty) {
                noCached = NEventsFactory.getInstance().loadTopEvents(mImBabyId);
                if (noCached) {
                    isFlagDataLoading = false;
                    asyncLoadFromDb(mImBabyId);
                }
            }
            // Repeats refreshEventsForMember, reloading from the database after each true result.
            // It stops when a call returns false or when fetchSubscription is null after a cancel
            // or completion. An exception from the factory also ends the loop and is only printed.
            while (true) {
                noCached = NEventsFactory.getInstance().refreshEventsForMember(mImBabyId);
                if (noCached) {
                    isFlagDataLoading = false;
                    asyncLoadFromDb(mImBabyId);
                }
                if(!noCached || this.fetchSubscription==null){
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Forced refreshes skip this fallback read. The others still show the local cache even if
        // the server calls produced nothing.
        if (!should_force_refresh && isFlagDataLoading) {
            asyncLoadFromDb(baby_id);
        }
        return !noCached;
    }

    // ========== 核心数据加载 ==========

    /**
     * 从本地数据库异步读取时光轴事件。
     */
    public void asyncLoadFromDb(long target_baby_id) {
        // asyncLoadFromDb is also called from the background loop above. This check and the cancel
        // below drop reads for a baby the adapter no longer shows.
        if (view == null || view.getBabyId() != target_baby_id) return;
        // Cancelling the previous read means that when several reads are queued quickly, only the
        // newest delivers onNext.
        cancelDbSubscription();
        // onNext runs on the main thread, so debounceLoad and loadTimelineItems are started from
        // there.
        dbSubscription = Single.just(target_baby_id)
                .map(TimelineController::buildEventsPair)
                .subscribeOn(ThreadPools.timelineScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Pair<Long, List>>() {

                    @Override
                    public void onNext(Pair<Long, List> dbResult) {
                        Long babyId = dbResult.first;
                        List localList = dbResult.second;
                        // The baby may have changed while the read ran, so the result is discarded
                        // unless it still matches the adapter.
                        if (view == null || view.getBabyId() != babyId) return;

                        // True when the baby is already flagged as uploaded or the cached list has
                        // real events. Example: a list holding one diary guide gives false, while
                        // any list of two gives true.
                        final boolean hasUploadRecords = BabyUploadStatus.isBabyUploaded(babyId) || hasNonGuideEvents(localList);
                        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
                        // The AI scan is used only when there are no upload records, the activity
                        // has permission 112, no refresh is pending and the member is a non-pet.
                        // Otherwise the cached list is displayed.
                        if (!hasUploadRecords && ((Pig2019MainActivity) context).checkPermission(112) && !needsRefresh && member != null && !member.isPet()) {
                            // 无上传记录：改由本地 AI 扫描生成时光轴
                            debounceLoad(babyId);
                        } else {
                            // 其余情况：直接展示本地数据
                            loadTimelineItems(babyId, localList);
                        }
                        if (context instanceof Pig2019MainActivity) {
                            ((Pig2019MainActivity) context).onEventsLoaded(localList);
                        }

                        // hasUploadRecords includes the stored flag, so this write does not turn a
                        // stored true back to false.
                        BabyUploadStatus.setBabyUploaded(babyId, hasUploadRecords);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError("H4c", "[asyncLoadFromDB] ERROR:" + e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        dbSubscription = null;
                    }
                });
    }

    /**
     * 在后台线程构建 Timeline items 和 filteredItems，
     * 返回的 Pair 包含预构建完成的数据供 UI 线程消费。
     */
    private Pair<List, List> buildTimelineEvents(long babyId, List eventList) {
        // Runs on a background scheduler. It builds a fresh timeline list and a diary-guide list
        // from the cached events and writes month positions into the shared monthIndexMap.
        List tempList = new ArrayList();
        List filteredList = new ArrayList();
        NEvents secondLastEvent = null;
        MemberTimelineEvent timelineEvent;
        // The latest moment for this baby supplies two things: an event whose AI-photo entry is
        // skipped below, and a fallback item when nothing else qualifies.
        NMoment lastMoment = MomentRepository.getInstance().getMomentById(babyId);
        if (lastMoment != null) {
            secondLastEvent = NEventsFactory.getInstance().getEventCached(lastMoment.event_id);
            timelineEvent = new MemberTimelineEvent(secondLastEvent);
        } else {
            timelineEvent = null;
        }
        if (eventList != null) {
            for (Iterator it = eventList.iterator(); it.hasNext(); ) {
                NEvents event = (NEvents) it.next();
                // Events without layoutDetailIds are skipped unless they are local.
                if (TextUtils.isEmpty(event.layoutDetailIds) && !event.isLocal)
                    continue;
                MemberTimelineBaseModel model = new MemberTimelineEvent(event);
                // Only content types 3 (isDiaryGuide) and 2 (isAiPhoto) enter the timeline. Other
                // events are still checked against activeTask below.
                boolean isDiaryGuide = model.getContentType() == 3;
                boolean isAiPhoto = model.getContentType() == 2;
                Calendar cal = Calendar.getInstance();
                if (isDiaryGuide || isAiPhoto) {
                    if (isDiaryGuide) {
                        // Guides also go into filteredList, with indexInTimeline recording their
                        // position there, not in tempList.
                        event.indexInTimeline = filteredList.size();
                        filteredList.add(event);
                    } else {
                        // 跳过与最新 moment 所属事件相同的条目
                        if (secondLastEvent != null && TextUtils.equals(secondLastEvent.id, event.id))
                            continue;
                    }
                    // The month key points at the index the model is about to take. Example: with
                    // two items already in tempList, the key for this event's month gets 2.
                    cal.setTimeInMillis(event.taken_at_gmt);
                    String key = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1);
                    monthIndexMap.put(key, tempList.size());
                    tempList.add(model);
                }
                // 对应事件已不活跃时清除 activeTask
                if (AppState.activeTask != null &&
                        AppState.activeTask.getData() != null
                        && !AppState.activeTask.getData().active
                        && AppState.activeTask.getData().id.equals(event.id)) {
                    AppState.activeTask = null;
                }
            }
            // When no event qualified, the latest moment's event becomes the single item. An empty
            // or null eventList with no latest moment yields empty lists.
            if (tempList.isEmpty() && timelineEvent != null) {
                tempList.add(timelineEvent);
            }

        }
        return new Pair<>(tempList, filteredList);
    }

    /**
     * 加载数据到时光轴并发布事件。
     */
    private void loadTimelineItems(long babyId, List eventList) {
        if (view == null || view.getBabyId() != babyId) return;
        // A newer call cancels the previous build, so only the last list is assigned.
        cancelLocalSubscription();
        // The lists are built off the main thread and then assigned on it. timelineItems and
        // filteredItems are swapped together in onNext.
        localSubscription = Single.just(eventList)
                .map(list -> buildTimelineEvents(babyId, list))
                .subscribeOn(ThreadPools.testScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Pair<List, List>>() {
                    @Override
                    public void onNext(Pair<List, List> result) {
                        if (view == null) return;
                        timelineItems = result.first;
                        filteredItems = result.second;
                        EventBus.getDefault().post(new MediaHolderEvent(new CalendarMediaHolder(babyId, timelineItems)));
                        EventBus.getDefault().post(new RefreshAlbumNavEvent());
                        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
                        // EmptyAlbumEvent is withheld only when the AI core is busy, no refresh is
                        // pending, the timeline is empty or holds a single diary guide, and the
                        // member is a non-pet. In every other case it is posted.
                        if (!SolteFenAI.getInstance().isCoreBusy() || needsRefresh || timelineItems.size() > 1 || timelineItems.size() == 1 && !((NEvents) ((MemberTimelineBaseModel) timelineItems.get(0)).getData()).isDiaryGuide() || member == null || member.isPet()) {
                            EventBus.getDefault().post(new EmptyAlbumEvent());
                        }
                        view.notifyDataSetChangedSafely();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError("H4c", "时光轴数据读取出错" + e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        // Cleared before the fetch check so hasPendingLoads in checkAndRetryLoad
                        // no longer counts this load.
                        localSubscription = null;
                        // 仅在服务器拉取也结束后才隐藏 loading
                        if (fetchSubscription == null) {
                            setViewLoading(false);
                        }
                        // Sets the global flag that the timeline finished loading, before asking
                        // the activity to check the AI scan.
                        com.seltanex.soltefen.app.GlobalData.timelineLoadedOpenAI = true;
                        if (view != null && view.getContext() != null) {
                            Context ctx = view.getContext();
                            if (ctx instanceof Pig2019MainActivity) {
                                ((Pig2019MainActivity) ctx).checkAiScan();
                            }
                        }
                    }
                });
    }

    /**
     * 在后台处理 AI 人脸数据。
     * <p>
     * 判定逻辑：baby 未上传 → 全量处理本地 AI 人脸数据；baby 已上传 → 仅处理尚未上传的照片。
     */
    private Unit processAiFaces(long lastScanTakenAt, long babyId, IMember member) {
        // Runs on the throttle executor's thread. It returns Unit for the Kotlin lambda and stops
        // when released or when permission 112 is missing.
        if (released || !((Pig2019MainActivity) context).checkPermission(112)) {
            return null;
        }
        try {
            // Re-arms the early publish in buildMomentsFromAiFaces for this run.
            lastMemberId = null;
            // Child faces taken at or after lastScanTakenAt form the working set.
            Set faceSet = SolteFenAI.getInstance().getChildFacesByStartTaken(SolteFenApplication.getInstance2(), lastScanTakenAt);
            // A baby that is not uploaded gets a local timeline built from every face in the set.
            if (!BabyUploadStatus.isBabyUploaded(babyId)) {
                buildMomentsFromAiFaces(member, new ArrayList(faceSet));
            } else {
                ArrayList<AIFaceEntity> list = new ArrayList<>();
                Iterator<AIFaceEntity> it = faceSet.iterator();
                while (it.hasNext()) {
                    AIFaceEntity entity = it.next();
                    // Already uploaded by this user for this baby: the photo's path (raw or md5)
                    // is in the uploaded table.
                    NMomentUploaded probe = new NMomentUploaded();
                    probe.baby_id = member.getBabyId();
                    probe.user_id = UserSession.getUserId();
                    probe.path = entity.getUriString();
                    probe.path1 = entity.getUriString();
                    List<NMomentUploaded> uploadedRows = NMomentUploadedDao.getInstance().findUploaded(probe);
                    // isEmpty is true when at least one uploaded row matched this path, and such
                    // faces are not kept.
                    boolean isEmpty = uploadedRows != null && !uploadedRows.isEmpty();

                    // File validity is checked only while fewer than four faces are kept. Once
                    // four are kept, later entities are not checked for a valid file.
                    if (!isEmpty && list.size() < 4) {
                        isEmpty = !MediaFiles.isValidMediaFile(entity.getUriString());
                    }
                    // A 400x400 bitmap is loaded and analysed for every entity, and the face is
                    // kept only when it is not flagged and the analysis reports a child.
                    Bitmap bmp = ImageLoader2.getInstance().getBitmapWithRetry(null, entity.getUriString(), "Pig2019AlbumDataPresenter_loadAIFromDB", 400, 400);
                    ImageInfo info = SolteFenAI.getInstance().analyzeImage(bmp);
                    if (!isEmpty && info != null && info.getChild()) {
                        list.add(entity);
                    }
                }
                // At least four kept faces are needed. Example: three faces give no callback, four
                // are sent to notifyAiFaces on the UI thread.
                if (list.size() > 3) {
                    ThreadHelper.runOnUI(() -> notifyAiFaces(babyId, member, list));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            IMember current = FamilyMemberCache.getInstance().getCurrentMember();
            boolean matchedCurrentBaby = current != null && current.getBabyId() == babyId;
            if (matchedCurrentBaby) {
                EventBus.getDefault().post(new EmptyAlbumEvent());
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread. It drops the result when the current member has switched to another
     * baby or no listener is set.
     */
    private void notifyAiFaces(long babyId, IMember member, ArrayList list) {
        IMember currentBaby = FamilyMemberCache.getInstance().getCurrentMember();
        if (currentBaby != null && currentBaby.getBabyId() == babyId && listener != null) {
            AIRecommendData aiRecommendData = new AIRecommendData(member.getMId(), list);
            listener.onAiFacesReady(aiRecommendData);
        }
    }

    /**
     * Every face-processing run is funnelled through one throttle executor. The permission and
     * released checks happen before the executor is created.
     */
    private void scheduleFaceScan(IMember member, long lastScanTakenAt) {
        long babyId = member.getBabyId();
        if (released || !((Pig2019MainActivity) context).checkPermission(112)) {
            return;
        }
        if (throttleExecutor == null) {
            // The window is 1 s in debug builds and 60 s otherwise.
            throttleExecutor = new ThrottleFirstExecutor(BuildFlags.debugEnabled ? 1000 : 60 * 1000);
        }
        throttleExecutor.workAsync(() -> { processAiFaces(lastScanTakenAt, babyId, member); return Unit.INSTANCE; });
    }

    /**
     * 按拍摄日期将 AI 人脸数据组装为本地 event，并发布时光轴。
     */
    private void buildMomentsFromAiFaces(IMember member, ArrayList<AIFaceEntity> srcList) {
        // Builds one local NEvents per calendar day from the face list, publishing once after the
        // first day's event is created and again at the end.
        IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
        if (currentMember == null) return;
        // 只在 member 与当前选中 baby 匹配时才会更新首页数据，避免误更新当前数据
        if (member.getBabyId() != currentMember.getBabyId()) {
            return;
        }
        // No faces for a baby that is not uploaded: needsRefresh is set and the diary-only fast
        // load is shown instead.
        if (CollectionUtils2.isEmpty(srcList) && !BabyUploadStatus.isBabyUploaded(member.getBabyId())) {
            needsRefresh = true;
            asyncFastLoad(member.getBabyId());
            return;
        }
        // A build already in progress makes this call return without work. publishTimeline clears
        // the flag on both of its exits.
        if (loading) return;
        loading = true;

        // The local media not uploaded yet, offered as preselection by the local gallery.
        List<MediaEntity> pendingMedia = new ArrayList<>();
        // Keyed by the taken time as a yyyymmdd number, so every face from the same day joins one
        // event.
        Map<Long, NEvents> aiEvents = new HashMap<>();
        ArrayList<MemberTimelineBaseModel> eventList = new ArrayList<>();
        long babyId = member.getBabyId();
        String gender = member.getMPeerRelationship();
        Calendar calendar = Calendar.getInstance();
        for (AIFaceEntity entity : srcList) {
            Long id = entity.getId();
            NMoment moment = NMoment.createByTHAIFast(babyId, gender, entity);
            long taken_at_gmt = moment.taken_at_gmt;
            long yyyymmdd = DateUtils2.toYyyymmdd(taken_at_gmt);
            NEvents event = aiEvents.get(yyyymmdd);
            // The first face of a day creates the event with id "Local-" plus the day number. Its
            // indexInTimeline is its position in eventList, the order in which days first appear.
            // Example: faces from days A, B, A give two events at 0 and 1.
            if (event == null) {
                event = MomentPostOffice.createLocalEvent(babyId, taken_at_gmt, gender);
                event.id = "Local-" + yyyymmdd;
                event.layout_detail = new ArrayList();
                aiEvents.put(yyyymmdd, event);
                event.indexInTimeline = eventList.size();
                eventList.add(new MemberTimelineEvent(event));
            }
            ArrayList<NMoment> tmpList = new ArrayList<>();
            tmpList.add(moment);
            NMoment.fitAIUltraFast(tmpList);
            moment.event_id = event.id;
            // Moment ids are "local-" plus the face id, and each moment points back to its day's
            // event.
            moment.id = "local-" + id;
            if (event.moments == null) {
                event.moments = new ArrayList<>();
            }
            event.moments.add(moment);
            moment.event_id = event.id;
            // The preview holds the first three moments in insertion order. Example: moments a, b,
            // c, d give layoutDetailIds "a,b,c".
            event.layout_detail = new ArrayList<>(
                    event.moments.subList(0, Math.min(3, event.moments.size()))
            );
            event.layoutDetailIds = joinMomentIds(event.layout_detail);
            if(moment.isVideo()) {
                // Each face adds one to either the video or the picture count of its day's event.
                event.videos_count++;
            } else {
                event.pictures_count++;
            }
            // Every face also becomes a pending MediaEntity, which publishTimeline copies into
            // AppState.pendingList.
            pendingMedia.add(new MediaEntity.Builder().id(id).localPath(moment.local_res_path).build());

            // Fires once per processAiFaces run, when the first day's event exists, so the UI gets
            // a first result before the loop ends.
            if (member.getMId() != null && !member.getMId().equals(this.lastMemberId) && aiEvents.size() == 1) {
                this.lastMemberId = member.getMId();
                publishTimeline(member, babyId, eventList, pendingMedia);
            }
        }
        // Day keys are sorted newest first. Only the map positions use this order, and eventList
        // keeps first-seen order.
        List<Long> sortedIds = aiEvents.keySet().stream().sorted((item1, item2) -> {
            return compareDescending(item1, item2);


        }).collect(Collectors.toList());
        // monthIndexMap gets each day's position in eventList, which keeps first-seen order.
        for (int i = 0; i < sortedIds.size(); i++) {
            NEvents event = aiEvents.get(sortedIds.get(i));
            if (event != null) {
                calendar.setTimeInMillis(event.taken_at_gmt);
                String key = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                // Example: events at positions 0 and 2 that fall in the same month both write that
                // month's key, and the one visited later in descending day order wins.
                this.monthIndexMap.put(key, event.indexInTimeline);
            }
        }
        // Final publish with every day's event and all pending media.
        publishTimeline(member, babyId, eventList, pendingMedia);
    }

    /**
     * Orders larger keys first: (5, 3) gives -1, (3, 5) gives 1. It never returns 0, which does
     * not matter for the keySet here because its keys are unique.
     */
    private static int compareDescending(Long item1, Long item2) {
        return item1 > item2 ?-1:1;
    }

    /**
     * Joins moment ids with commas. Example: ids "x" and "y" give "x,y", and an empty list gives
     * "".
     */
    private String joinMomentIds(List moments) {
        StringBuilder ids = new StringBuilder();
        for (Object listItem : moments) {
            ids.append(((NMoment) listItem).id).append(",");
        }
        if (!moments.isEmpty()) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    /**
     * The caller's lists keep growing after an early publish.
     */
    private void publishTimeline(IMember member, long babyId, ArrayList eventList, List<MediaEntity> pendingMedia) {
        // 只在 member 与当前选中 baby 匹配时才会更新首页数据，避免误更新当前数据
        IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
        if (currentMember == null || babyId != currentMember.getBabyId()) {
            // loading is reset on both exits so the next build is not blocked.
            loading = false;
            return;
        }
        // The lists are copied, so later changes in the build loop do not reach timelineItems or
        // pendingList. pendingList is replaced, not appended to, on the main thread.
        List items = new ArrayList(eventList);
        List albumItems = new ArrayList(eventList);
        List<MediaEntity> media = new ArrayList<>(pendingMedia);
        // Assignments and events run on the UI thread. loading is cleared on the calling thread
        // right after posting, possibly before this runnable runs.
        ThreadHelper.runOnUI(() -> {
            this.timelineItems = items;
            AppState.pendingList.clear();
            AppState.pendingList.addAll(media);
            EventBus.getDefault().post(new MediaHolderEvent(new CalendarMediaHolder(babyId, this.timelineItems)));
            EventBus.getDefault().post(new RefreshAlbumNavEvent());
            // AlbumUpdateEvent gets its own copy, separate from the one held in timelineItems.
            EventBus.getDefault().post(new AlbumUpdateEvent(babyId, albumItems));
        });
        loading = false;
    }

    // ========== fast load / local load ==========

    /**
     * 本地缓存快速加载。
     */
    public void asyncFastLoad(long target_baby_id) {
        // A newer fast load cancels the previous one, so only the last result reaches onNext.
        cancelLoadSubscription();
        loadSubscription = Single.just(target_baby_id)
                .map(TimelineController::buildDiaryPair)
                .subscribeOn(ThreadPools.timelineScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Pair<Long, List>>() {

                    @Override
                    public void onNext(Pair<Long, List> result) {
                        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
                        // A result for a baby that is no longer the current member is dropped.
                        boolean matchedCurrentBaby = member != null && result.first == member.getBabyId();
                        if (!matchedCurrentBaby) {
                            return;
                        }
                        // After an empty AI scan, the diary list is shown unfiltered and the album
                        // is marked empty.
                        if (needsRefresh) {
                            timelineItems = result.second;
                            EventBus.getDefault().post(new MediaHolderEvent(new CalendarMediaHolder(result.first, timelineItems)));
                            EventBus.getDefault().post(new EmptyAlbumEvent());
                        } else if (CollectionUtils2.isEmpty(timelineItems)) {
                            List dbList = (List) result.second;
                            final boolean hasUploadRecords = BabyUploadStatus.isBabyUploaded(result.first);
                            // The models are unwrapped to NEvents so hasNonGuideEvents can inspect
                            // them.
                            List diaryList = (List) dbList.stream().map(o -> (NEvents) ((MemberTimelineBaseModel) o).getData()).collect(Collectors.toList());
                            final boolean hasDiaryData = hasNonGuideEvents(diaryList);


                            boolean hasRecord = hasUploadRecords || hasDiaryData;
                            // The cached list is shown when the baby has records, or when
                            // permission 112 is missing so no AI scan can replace it.
                            if (hasRecord || !((Pig2019MainActivity) context).checkPermission(112)) {
                                ArrayList<MemberTimelineBaseModel> nonGuideList = new ArrayList();
                                // A single item is kept even if it is a guide. With more items the
                                // guides are removed. Example: [guide, A, B] becomes [A, B].
                                if (!dbList.isEmpty()) {
                                    if (dbList.size() == 1) {
                                        nonGuideList.addAll(dbList);
                                    } else {
                                        for (MemberTimelineBaseModel item : (List<MemberTimelineBaseModel>) dbList) {
                                            if (!((NEvents) item.getData()).isDiaryGuide()) {
                                                nonGuideList.add(item);
                                            }
                                        }
                                    }
                                }
                                timelineItems = nonGuideList;

                                EventBus.getDefault().post(new MediaHolderEvent(new CalendarMediaHolder(result.first, timelineItems)));
                                EventBus.getDefault().post(new EmptyAlbumEvent());
                                if (view != null) view.notifyDataSetChangedSafely();
                            }
                            // hasRecord includes the stored flag, so this write does not turn a
                            // stored true back to false.
                            BabyUploadStatus.setBabyUploaded(result.first, hasRecord);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError("H4c", "asyncFastLoading errorMsg=" + e.getMessage() + " , error=" + e);
                    }

                    @Override
                    public void onCompleted() {
                        loadSubscription = null;
                    }
                });
    }

    /**
     * Runs on the timeline scheduler. It takes events of type 5 and keeps only content types 3 and
     * 2, paired with the requested baby id so onNext can check it.
     */
    private static Pair<Long, List> buildDiaryPair(Long target_baby_id) {
        List list = new ArrayList();
        List<NEvents> tmp = NEventsFactory.getInstance().getEventsByType(target_baby_id, 5);
        if (tmp != null) {
            for (NEvents temp : tmp) {
                MemberTimelineBaseModel timelineBaseModel = new MemberTimelineEvent(temp);
                if (timelineBaseModel.getContentType() == 3 || timelineBaseModel.getContentType() == 2) {
                    list.add(timelineBaseModel);
                }
            }
        }
        return new Pair(target_baby_id, list);
    }

    /**
     * Runs on the timeline scheduler, pairing the baby id with the factory's cached events for it.
     */
    private static Pair<Long, List> buildEventsPair(Long target_baby_id) {
        return new Pair(target_baby_id, NEventsFactory.getInstance().getLoadCachedEvents(target_baby_id));
    }


    /**
     * Empty or null gives false. A single event counts only if it is not a diary guide. Two or
     * more return true without inspecting them.
     */
    private boolean hasNonGuideEvents(List eventList) {
        if (eventList == null || eventList.isEmpty()) {
            return false;
        }
        if (eventList.size() == 1) {
            NEvents event = (NEvents) eventList.get(0);
            return !event.isDiaryGuide();
        }
        return true;
    }

    // ========== Timeline 清理 ==========

    /**
     * 清空时光轴（保留 controller 实例，不释放全局资源）。
     */
    public void clearTimeline() {
        // dbSubscription is not cancelled here, so a database read in flight can still deliver
        // onNext, which then checks the view and baby id.
        cancelSubscriptions();
        needsRefresh = false;
        timelineItems = null;
        filteredItems = null;
        // Cleared in place, so a map passed to setMonthIndexMap is emptied too.
        monthIndexMap.clear();
        // A null holder clears the calendar.
        EventBus.getDefault().post(new MediaHolderEvent(null));
    }

    /**
     * 重试计数器：防止订阅永远不完成时无限重试。
     */
    private int retryCount = 0;
    /**
     * With checks 1 s apart, the loading indicator is polled for about 10 s at most. After that it
     * stays as it is until another load clears it.
     */
    private static final int MAX_RETRY = 10;

    /**
     * 检查是否有进行中的异步加载，如果都已完成则关闭 loading，否则延迟重试。
     */
    private void checkAndRetryLoad(long babyId) {
        // Nothing happens when the adapter has moved to another baby or been released.
        if (view == null || view.getBabyId() != babyId) return;
        if (hasPendingLoads()) {
            // retryCount is compared before it is incremented, so counts 0 to 9 each schedule a
            // retry, ten in total.
            if (retryCount++ < MAX_RETRY) {
                // ThreadHelper.debounce with 1000 ms schedules the next check through
                // retryLoadDelayed.
                ThreadHelper.debounce(() -> retryLoadDelayed(babyId), 1000);
            }
        } else {
            setViewLoading(false);
        }
    }

    /**
     * A load counts as pending while its subscription field is set. Those fields are nulled in
     * onCompleted or on cancel.
     */
    private boolean hasPendingLoads() {
        return localSubscription != null || fetchSubscription != null;
    }

    private void retryLoadDelayed(long babyId) {
        checkAndRetryLoad(babyId);
    }

    /**
     * Only posted from runAiScan in debug builds. It casts the view's context, so the view must be
     * non-null and hosted by Pig2019MainActivity when it runs.
     */
    private void showAiScanHint() {
        Pig2019MainActivity activity = (Pig2019MainActivity) view.getContext();
        activity.updateAiEntryVisibility();
    }

    /**
     * 释放全部资源。
     */
    public void release() {
        // Set first, so callbacks and executor tasks already queued stop at their released checks.
        released = true;
        clearTimeline();
        // A null view makes the remaining callbacks return at their view checks.
        view = null;
        throttleExecutor = null;
        if (debounceExecutor != null) {
            // A pending debounced scan is cancelled before the executor is dropped.
            debounceExecutor.cancel();
            debounceExecutor = null;
        }
        // Unregistering stops the engine's scan callbacks from reaching this controller.
        if (faceScanCallback != null) {
            SolteFenAI.getInstance().removeObserver(faceScanCallback);
            faceScanCallback = null;
        }
    }

    /**
     * 取消时光轴加载相关的异步订阅（不含数据库读取）。
     */
    public void cancelSubscriptions() {
        // The three timeline load subscriptions are cancelled, each one's field nulled after
        // unsubscribing.
        cancelLoadSubscription();
        cancelFetchSubscription();
        cancelLocalSubscription();
    }

    /**
     * The field is read into a local once, unsubscribed, then nulled. The cancel methods below
     * follow the same pattern.
     */
    private void cancelDbSubscription() {
        Subscription tmp = dbSubscription;
        if (tmp != null) {
            tmp.unsubscribe();
            dbSubscription = null;
        }
    }

    private void cancelLoadSubscription() {
        Subscription tmp = loadSubscription;
        if (tmp != null) {
            tmp.unsubscribe();
            loadSubscription = null;
        }
    }

    private void cancelFetchSubscription() {
        Subscription tmp = fetchSubscription;
        if (tmp != null) {
            tmp.unsubscribe();
            fetchSubscription = null;
        }
    }

    private void cancelLocalSubscription() {
        Subscription tmp = localSubscription;
        if (tmp != null) {
            tmp.unsubscribe();
            localSubscription = null;
        }
    }

    /**
     * The loading state is shown through the adapter's hasMore flag. Nothing happens once the view
     * is gone.
     */
    private void setViewLoading(boolean value) {
        if (view == null) return;
        view.setHasMore(value);
    }

    // ========== Setter ==========

    public void setMonthIndexMap(Map monthIndexMap) {
        // Replaces the map that the builders and clearTimeline write to from then on.
        this.monthIndexMap = monthIndexMap;
    }

    public void setListener(AiFacesListener listener) {
        // Pass null to stop receiving AI face results.
        this.listener = listener;
    }

}
