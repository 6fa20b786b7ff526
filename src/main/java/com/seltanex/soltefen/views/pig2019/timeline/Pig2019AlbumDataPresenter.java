/*
 * Loads a baby's timeline events into a list model shown by the album adapter, and separately
 * drives an AI photo scan that suggests local photos not yet uploaded. asyncFastLoading gives a
 * quick first list from local events. asyncLoadFromServer pages events down from the server and
 * calls asyncLoadFromDB after each page. asyncLoadFromDB reads the cached events and passes them
 * to processEvents, which builds the list, the month index map and the album list on the timeline
 * scheduler, then swaps them in on the main thread. A non-null subscription field marks a load as
 * running, and recycle sets isRecycled so the AI paths stop and the adapter is released.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.bravavan.home.models.BravaVanMultifunctionBarModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.mv.helper.MvNewTipEvent;
import com.seltanex.soltefen.views.pig2019.events.RefreshAlbumNavEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumTimelineAdapter;
import com.seltanex.soltefen.views.pig2019.timeline.calendar.RefreshCalendarBean;
import com.seltanex.soltefen.views.pig2019.timeline.calendar.event.RefreshCalendarEvent;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019AIHelper;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.ai.database.entity.AIFaceEntity;
import aiscan.AiObserver;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.thcommon.thread.DebounceExecutor;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.th_base.thread.ThrottleFirstExecutor;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Every load path returns early, or drops its result, when the adapter is null or shows a
 * different baby id, so results for a baby the user has left are never applied.
 */
public class Pig2019AlbumDataPresenter {
    public static final String TAG = "Pig2019Presenter";
    /**
     * Null when the context-only constructor is used and after recycle; each callback checks it
     * before touching the view.
     */
    private Pig2019AlbumTimelineAdapter adapter;
    /**
     * Replaced as a whole by asyncFastLoading or processEvents on the main thread; null until the
     * first load and after reset, which getTimelineDataCount reports as zero.
     */
    private List<MemberTimelineBaseModel> data;
    /** 小5直接显示的数据**/
    private List<NEvents> data4AlbumShow;
    /**
     * Keys are "year-month" with a 1-based month, such as "2019-2"; each value is an index into
     * data. processEvents merges into it with putAll, so keys from earlier loads stay until reset
     * clears the map.
     */
    private Map<String, Integer> monthDataIndexMap;
    /**
     * Each subscription field is non-null only while its load runs; onCompleted or onError sets it
     * back to null, and isProcessDataInDB reads the fields to tell whether any load is still
     * running.
     */
    private Subscription mLoadFromDBSubscription;
    private Subscription mLoadFromServerSubscription;
    private Subscription mProcessSubscription;
    private final boolean flashLoad = true;
    private Subscription mFastLoadingSub;
    /**
     * Created lazily with a 1000 ms window in reloadAIRecommendInDB, and cancelled in recycle.
     */
    private DebounceExecutor asyncReloadAIDeExe;
    private Context mContext;
    /**
     * Created lazily with a 60-second window in loadAIFromDB; recycle drops it, so a later call
     * creates a fresh one.
     */
    private ThrottleFirstExecutor loadAIFromDBThrottle;
    /**
     * Baby ids in this set make debounceReloadAIRecommendInDB skip the AI recommendation; created
     * on the first setAutoSyncRead call.
     */
    private HashSet<Long> autoSyncReadCache;
    /**
     * Retry counter for checkDataIsLoadingFinish; asyncLoadFromServer resets it to 0, and polling
     * stops once it reaches 10.
     */
    private int waitDBDataProcessingTimes = 0;
    /**
     * Set only by recycle and never cleared, so every AI method checks it and returns once the
     * presenter has been recycled.
     */
    private boolean isRecycled = false;

    public Pig2019AlbumDataPresenter(Context context, Pig2019AlbumTimelineAdapter adapter){
        this.mContext = context;
        this.adapter = adapter;
        this.monthDataIndexMap = new HashMap<>();
    }
    /**
     * With no adapter, asyncLoadFromDB, asyncLoadFromServer and processEvents return at their
     * first check, and asyncFastLoading drops its result in onNext.
     */
    public Pig2019AlbumDataPresenter(Context context){
        this.mContext = context;
        this.monthDataIndexMap = new HashMap<>();
    }

    public List<MemberTimelineBaseModel> getTimelineData(){
        return data;
    }
    public List<NEvents> getData4AlbumShow(){
        return data4AlbumShow;
    }

    public int getTimelineDataCount(){
        return data != null? data.size() : 0;
    }

    /**
     * The fields must be nulled here as well as unsubscribed: an unsubscribed stream never reaches
     * onCompleted, so a stale non-null field would make isProcessDataInDB report a load that is no
     * longer running.
     */
    public void resetAllSubscription(){
        if(mFastLoadingSub != null) {
            mFastLoadingSub.unsubscribe();
            mFastLoadingSub = null;
        }
        if(mLoadFromDBSubscription != null){
            mLoadFromDBSubscription.unsubscribe();
            mLoadFromDBSubscription = null;
        }
        if(mLoadFromServerSubscription != null){
            mLoadFromServerSubscription.unsubscribe();
            mLoadFromServerSubscription = null;
        }
        if(mProcessSubscription != null){
            mProcessSubscription.unsubscribe();
            mProcessSubscription = null;
        }
    }
    /**
     * Posting an empty RefreshCalendarEvent lets the calendar drop the data it got from the list
     * that was just cleared.
     */
    public void reset() {
        resetAllSubscription();

        data = null;
        data4AlbumShow = null;
        monthDataIndexMap.clear();
        EventBus.getDefault().post(new RefreshCalendarEvent());
    }

    /**
     * Returns the position of the first item whose event id matches, after swapping in a freshly
     * read local copy, so the caller can refresh that one row. Returns null when data is null, the
     * id is not in the list, or the local read gives null.
     */
    public Integer refreshEvent(String id){
        if(data == null) {
            return null;
        }

        for(MemberTimelineBaseModel base : data) {
            if(base instanceof MemberTimelineEvent) {
                MemberTimelineEvent im = (MemberTimelineEvent) base;
                NEvents e = im.getData();
                if(TextUtils.equals(id, e.id)) {
                    NEvents event = NEventsFactory.getInstance().getEventLocal(id);
                    if(event != null) {
                        // The reloaded event is initialised before it replaces the old one, so the
                        // adapter never sees an uninitialised object.
                        event.init();
                        // Carries over the position in data4AlbumShow that processEvents gave the
                        // old object, so the album list index survives the swap.
                        event.indexInTimeline = e.indexInTimeline;
                        im.setData(event);
                        return data.indexOf(base);
                    }else {
                        // TODO: 这种情况可能出现了bug啊
                        return null;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns 888 when index is at or past the end, including when data is null; a negative index
     * is not guarded and must not be passed.
     */
    public int getDataType(int index) {
        int type = 888;
        if(index < getTimelineDataCount()) {
            MemberTimelineBaseModel memberTimelineBaseModel = data.get(index);
            type = memberTimelineBaseModel.getContentType();
        }

        return type;
    }

    /**
     * 根据时间找到与其匹配的数据的索引
     * @param taken_at_time 毫秒时间戳
     * @return -1找不到匹配数据，0是第一个；
     */
    public int getMonthDataIndex(Long taken_at_time){
        // taken_at_time is unboxed by setTimeInMillis, so it must not be null.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(taken_at_time);
        // Calendar.MONTH is zero-based, so February 2019 gives "2019-2". The key format must stay
        // identical to the one built in processEvents or lookups will miss.
        String key = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH)+1);
        if(monthDataIndexMap.containsKey(key))
            return monthDataIndexMap.get(key);
        else if(data != null && !data.isEmpty()){
            // When the month has no entry, a time at or after the first item's taken_at_gmt maps
            // to 0, and a time at or before the last item's maps to the last index. Any other
            // month with no items gives -1.
            if(data.get(0) instanceof MemberTimelineEvent && calendar.getTimeInMillis() >= ((MemberTimelineEvent)data.get(0)).getData().taken_at_gmt)
                return 0;
            if(data.get(data.size()-1) instanceof MemberTimelineEvent && calendar.getTimeInMillis() <= ((MemberTimelineEvent)data.get(data.size()-1)).getData().taken_at_gmt)
                return data.size()-1;
        }
        return -1;
    }

    //region 载入/刷新时光轴数据

    public void asyncFastLoading(long babyId){
        // Only the newest fast load may deliver; an older one for a previous baby is cancelled
        // here.
        if(mFastLoadingSub != null) {
            mFastLoadingSub.unsubscribe();
        }

        mFastLoadingSub = Single.just(babyId)
                .map(l -> {
                    List<MemberTimelineBaseModel> memberTimelineEventList = new ArrayList<>();
                    // Runs on the timeline scheduler and reads only local events, so no network is
                    // involved.
                    List<NEvents> nEvents = NEventsFactory.getInstance().getEventsByType(l, 5);
                    if(nEvents != null) {
                        for(NEvents events : nEvents){
                            MemberTimelineEvent item = new MemberTimelineEvent(events);
                            // Keeps only content types 3 and 2, the same filter processEvents
                            // applies, so the fast list and the full list show the same kinds of
                            // items.
                            if(item.getContentType() == 3
                                    || item.getContentType() == 2) {
                                memberTimelineEventList.add(item);
                            }
                        }
                    }

                    // The baby id travels with the list so onNext can compare it with the baby the
                    // adapter shows once the result arrives.
                    return new Pair<>(l, memberTimelineEventList);
                })
                .subscribeOn(ThreadExecutorHelper.timelineSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Pair<Long, List<MemberTimelineBaseModel>>>() {
                    @Override
                    public void onCompleted() {
                        mFastLoadingSub = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("H4c", "asyncFastLoading errorMsg=" + e.getMessage() + " , error=" + e);
                    }

                    @Override
                    public void onNext(Pair<Long, List<MemberTimelineBaseModel>> data) {
                        if(adapter == null){
                            return;
                        }

                        if(data.first == adapter.getBabyId()){
                            // The fast result is applied only while data is still null, so it
                            // never overwrites a list that processEvents has already delivered.
                            if(Pig2019AlbumDataPresenter.this.data == null){
                                List<MemberTimelineBaseModel> newData = new ArrayList<>();
                                if(!data.second.isEmpty()) {
                                    // A single item is kept even if it is the diary guide; with
                                    // several items every diary guide is dropped. For example,
                                    // [guide] shows the guide, but [guide, photo] shows only the
                                    // photo. This matches processEvents, which shows the guide
                                    // only when nothing else is present.
                                    if(data.second.size() == 1){
                                        newData.addAll(data.second);
                                    }else {
                                        for (MemberTimelineBaseModel base : data.second) {
                                            if (!((NEvents) base.getData()).isDiaryGuide()) {
                                                newData.add(base);
                                            }
                                        }
                                    }
                                }
                                Pig2019AlbumDataPresenter.this.data = newData;
                                EventBus.getDefault().post(new RefreshCalendarEvent(new RefreshCalendarBean(data.first, Pig2019AlbumDataPresenter.this.data)));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Re-reads the cached events for the shown baby and hands them to processEvents.
     * asyncLoadFromServer calls it from its worker thread after each page, so it can run several
     * times in one server load.
     */
    public void asyncLoadFromDB(long babyId) {
        if (adapter == null || adapter.getBabyId() != babyId) {
            return;
        }

        // Cancels an earlier read still running, so only the most recent snapshot of the cache
        // reaches processEvents.
        if(mLoadFromDBSubscription != null){
            mLoadFromDBSubscription.unsubscribe();
        }
        mLoadFromDBSubscription = Single.just(babyId)
                .map(l -> {
                    return new Pair<>(l, (List<NEvents>) NEventsFactory.getInstance().getLoadCachedEvents(l));
                })
                .subscribeOn(ThreadExecutorHelper.timelineSchedulers())
                .subscribe(new BaseRxSubscriber<Pair<Long, List<NEvents>>>() {
                    @Override
                    public void onCompleted() {
                        mLoadFromDBSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("H4c", "[asyncLoadFromDB] ERROR:" + e.getMessage());
                        mLoadFromDBSubscription = null;
                        // The loading indicator is cleared only when no server load is still
                        // running; otherwise that load clears it when it finishes.
                        if(mLoadFromServerSubscription == null) {
                            ThreadHelper.runOnUI(() -> setListLoadingAndEmptyState(false));
                        }
                    }

                    @Override
                    public void onNext(Pair<Long, List<NEvents>> last) {
                        // Runs off the main thread; processEvents starts its own subscription and
                        // delivers its result on the main thread.
                        processEvents(last.first, last.second);
                    }
                });
    }

    /**
     * Pages the baby's events down from the server on the timeline scheduler. isLoadFromServerOnly
     * skips the final cache read when no page was fetched, and skips the events posted after
     * completion.
     */
    public void asyncLoadFromServer(long babyId, boolean isLoadFromServerOnly){
        if (adapter == null || adapter.getBabyId() != babyId) {
            return;
        }

        IMember my = MemberProvider.getInstance().getMemberById(String.valueOf(UserProvider.getUserId()));
        // Records a statistics event once, when the current user's own baby is shown and the user
        // was created today; storing false keeps it from firing again.
        if(my != null && babyId == my.getBabyId()
                && UserProvider.getUser().created_at != null
                && DateHelper.isToday(UserProvider.getUser().created_at.getTime())
                && SoltefenKVProvider.getInstance().getAppKVBoolean("upload_self_preview_entrance", true)) {
            THStatisticsUtils.recordEvent("upload_self_preview_entrance");
            SoltefenKVProvider.getInstance().putAppKVBoolean("upload_self_preview_entrance", false);
        }

        // When offline, the loading state is cleared and neither the milestone request nor the
        // paging starts.
        if(!NetworkUtils.isNetAvailable()) {
            setListLoadingAndEmptyState(false);
            return ;
        }

        IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);

        //读取最新的milestone推荐
        final boolean isMember = member != null && !Role.isReader(member.getPermissionTo()) && !member.isPet();
        if(isMember){
            ImageTagServiceFactory.getMilestoneRecommend(babyId)
                    .subscribeOn(ThreadExecutorHelper.timelineSchedulers())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<NTagServerBean>() {
                @Override
                public void onNext(NTagServerBean milestone) {
                    if(milestone != null && !TextUtils.isEmpty(milestone.tag_name)) {
                        milestone.l_babyId = babyId;
                    }

                    // The flag key joins babyId with the milestone's days, or with "" when the
                    // milestone is null; babyId 42 and days 100 give
                    // "load_milestone_recommend_42100". When the flag is false, null is passed so
                    // the adapter shows no recommendation.
                    if(!SoltefenKVProvider.getInstance().getUserKVBoolean("load_milestone_recommend_" + babyId + (milestone != null? milestone.days : ""), true)){
                        milestone = null;
                    }
                    if(adapter != null) {
                        adapter.refreshMilestoneRecommend(milestone);
                    }
                }
            });
        }

        // Resets the counter so checkDataIsLoadingFinish gets its full ten retries for this load.
        waitDBDataProcessingTimes = 0;
        if(mLoadFromServerSubscription != null){
            mLoadFromServerSubscription.unsubscribe();
        }
        mLoadFromServerSubscription = Single.just(babyId)
                .map(l -> {
                    // No event tags stored for the baby means this is the first load, so the top
                    // events are fetched first.
                    boolean isFirstLoading = NEventsFactory.getInstance().isEventTagEmpty(l);
                    // With babyId -1 this sleeps five times for one second; any other id breaks on
                    // the first pass.
                    for(int i=0;i<5;i++) {
                        if(babyId != -1) {
                            break;
                        }
                        try{
                            Thread.sleep(1000);
                        }catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    boolean isHasServerData = false;
                    boolean isNeedLoadingDataFromServer = true;
                    try{
                        if(isFirstLoading) {
                            isHasServerData = NEventsFactory.getInstance().loadTopEvents(l);
                            if (isHasServerData) {
                                asyncLoadFromDB(l);
                                isNeedLoadingDataFromServer = false;
                            } else {
                                isNeedLoadingDataFromServer = true;
                            }
                        }

                        // Each page the server returns triggers a cache read, so the list fills
                        // page by page. The loop ends when a page returns false or when
                        // mLoadFromServerSubscription becomes null through reset or
                        // resetAllSubscription.
                        while ((isHasServerData = NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(l))){
                            if (isHasServerData) {
                                asyncLoadFromDB(l);
                                isNeedLoadingDataFromServer = false;
                            }
                            if (!isHasServerData || mLoadFromServerSubscription == null) {
                                break;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The closing cache read runs only when no page triggered one and the caller
                    // did not ask for server data only.
                    if(!isLoadFromServerOnly && isNeedLoadingDataFromServer) {
                        asyncLoadFromDB(l);
                    }
                    return !isHasServerData;
                })
                .subscribeOn(ThreadExecutorHelper.timelineSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // The field is cleared before checkDataIsLoadingFinish, otherwise
                        // isProcessDataInDB would count this finished load as still running.
                        mLoadFromServerSubscription = null;
                        checkDataIsLoadingFinish(babyId);
                        if(adapter == null) {
                            return;
                        }

                        if(!isLoadFromServerOnly){
                            EventBus.getDefault().post(new MvNewTipEvent());
                        }
                        if(!isLoadFromServerOnly) {
                            // Waits 500 ms, then, if the adapter still shows this baby and its
                            // member is not MVIP with hidden_before above 0, posts a
                            // HomeListJumpToEvent.
                            Observable.just(babyId).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseRxSubscriber<Long>() {
                                        @Override
                                        public void onNext(Long babyId) {
                                            if(adapter == null) {
                                                return;
                                            }

                                            IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
                                            if(member != null && !member.isMVIP() && member.getBaby() != null && adapter.getBabyId() == babyId) {
                                                if(member.getBaby().hidden_before > 0) {
                                                    EventBus.getDefault().post(new HomeListJumpToEvent(true, null));
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Polls once per second while any load is still running. Values 0 to 9 of the counter pass the
     * check, so there are at most ten retries; after that polling stops and the loading state is
     * left as it is.
     */
    private void checkDataIsLoadingFinish(long babyId) {
        if(adapter == null || adapter.getBabyId() != babyId) {
            return;
        }

        if(!isProcessDataInDB()){
            setListLoadingAndEmptyState(false);
        }else {
            if(waitDBDataProcessingTimes++ < 10) {
                ThreadHelper.postOnUIDelayed(() -> {
                    checkDataIsLoadingFinish(babyId);
                }, 1000);
            }

        }
    }

    private boolean isProcessDataInDB(){
        return mProcessSubscription != null || mLoadFromServerSubscription != null || mLoadFromDBSubscription != null;
    }

    /**
     * Builds the displayed list, the album list and the month index off the main thread, then
     * swaps all three in together on the main thread.
     */
    private void processEvents(final long babyId, List<NEvents> list){
        if(adapter == null || adapter.getBabyId() != babyId) {
            return;
        }

        // Only the latest snapshot is processed; an earlier one still running is cancelled.
        if(mProcessSubscription != null){
            mProcessSubscription.unsubscribe();
        }
        // Built fresh for each call and merged into monthDataIndexMap only when the result is
        // applied.
        final Map<String, Integer> newMonthDataIndexMap = new HashMap<>();
        mProcessSubscription = Single.just(list)
                .map(events -> {
                    List<MemberTimelineBaseModel> newData = new ArrayList<>();
                    List<NEvents> newData4AlbumShow = new ArrayList<>();
                    if(events != null) {
                        MemberTimelineEvent diaryGuild = null;
                        for (NEvents e : events) {
                            MemberTimelineEvent item = new MemberTimelineEvent(e);
                            //手动控制时光轴“引导写日记”的显现或消失
                            boolean isVideo = item.getContentType() == 3;
                            boolean isPic = item.getContentType() == 2;
                            // Only content types 3 and 2 enter the timeline; every other event is
                            // skipped, though it still reaches the global check below.
                            if (isVideo || isPic) {
                                Calendar calendar = Calendar.getInstance();
                                if (isVideo) {
                                    // Each type 3 event also goes into data4AlbumShow, with
                                    // indexInTimeline set to its position there; the third such
                                    // event gets 2.
                                    e.indexInTimeline = newData4AlbumShow.size();
                                    newData4AlbumShow.add(e);
                                } else if (e.isDiaryGuide()) {
                                    diaryGuild = item;
                                    continue;
                                }

                                calendar.setTimeInMillis(e.taken_at_gmt);
                                String key = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH)+1);
                                // Each item overwrites its month's entry, so the value ends as the
                                // index of the last item of that month. For example, items Feb,
                                // Feb, Jan give "2019-2" → 1 and "2019-1" → 2.
                                newMonthDataIndexMap.put(key, newData.size());
                                newData.add(item);
                            }

                            // Clears the shared global when its event is no longer active and its
                            // id appears in this load. This is checked for every event, not only
                            // types 3 and 2.
                            if(GlobalData.updateEventInAlbumSocial != null && GlobalData.updateEventInAlbumSocial.getData()!= null
                                    && !((NEvents) GlobalData.updateEventInAlbumSocial.getData()).active
                                    && ((NEvents) GlobalData.updateEventInAlbumSocial.getData()).id.equals(e.id)){
                                //活动结束，置空全局属性
                                GlobalData.updateEventInAlbumSocial = null;
                            }
                        }
                        // The diary guide is shown only when the timeline would otherwise be
                        // empty.
                        if (newData.isEmpty() && diaryGuild != null) {
                            newData.add(diaryGuild);
                        }
                    }

                    return new Pair<>(newData, newData4AlbumShow);
                })
                .subscribeOn(ThreadExecutorHelper.timelineSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Pair<List<MemberTimelineBaseModel>, List<NEvents>>>() {
                    // On success, RxJava's Single calls onNext before onCompleted, so the data is
                    // already applied when the loading state is cleared here.
                    @Override
                    public void onCompleted() {
                        mProcessSubscription = null;
                        if(mLoadFromServerSubscription == null) {
                            setListLoadingAndEmptyState(false);
                        }

                        // Tells the AI path that the timeline has loaded;
                        // debounceReloadAIRecommendInDB refuses to run while both this flag and
                        // createChildOpenAI are false.
                        GlobalData.timelineLoadedOpenAI = true;
                        if(adapter != null && adapter.getContext() != null && adapter.getContext() instanceof Pig2019MainActivity) {
                            Pig2019MainActivity activity = (Pig2019MainActivity) adapter.getContext();
                            activity.checkAiScan();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("H4c", "时光轴数据读取出错" + e.getMessage());
                        mProcessSubscription = null;
                        if(mLoadFromServerSubscription == null) {
                            setListLoadingAndEmptyState(false);
                        }
                    }

                    @Override
                    public void onNext(Pair<List<MemberTimelineBaseModel>, List<NEvents>> list) {
                        if(adapter == null){
                            return;
                        }

                        data = list.first;
                        data4AlbumShow = list.second;
                        // putAll merges rather than replaces, so month keys that are not in this
                        // load keep their older indexes.
                        monthDataIndexMap.putAll(newMonthDataIndexMap);
                        adapter.notifyDataSetChanged();

                        EventBus.getDefault().post(new RefreshCalendarEvent(new RefreshCalendarBean(babyId, Pig2019AlbumDataPresenter.this.data)));
                        EventBus.getDefault().post(new RefreshAlbumNavEvent());
                    }
                });
    }

    /**
     * Only the loading flag is passed on; a missing adapter makes this a no-op.
     */
    private void setListLoadingAndEmptyState(boolean isLoading) {
        if(adapter == null){
            return;
        }

        adapter.setLoadingState(isLoading);
    }
    //endregion

    public void setAutoSyncRead(long babyId){
        if(autoSyncReadCache == null){
            autoSyncReadCache = new HashSet<>();
        }

        autoSyncReadCache.add(babyId);
    }

    public void clearAutoSyncRead(){
        autoSyncReadCache = null;
    }

    /**
     * Calls within one second collapse into one run through the debounce executor. The run is
     * moved off the main looper to the IO thread; the null it returns is what the executor's
     * callable needs.
     */
    public void reloadAIRecommendInDB(long babyId){
        if(isRecycled) {
            return;
        }
        if(asyncReloadAIDeExe == null) {
            asyncReloadAIDeExe = new DebounceExecutor(1000);
        }
        asyncReloadAIDeExe.execute(()->{
            if(Looper.myLooper() == Looper.getMainLooper()) {
                ThreadHelper.runOnIO(()->{
                    debounceReloadAIRecommendInDB(babyId);
                });
            }else {
                debounceReloadAIRecommendInDB(babyId);
            }
            return null;
        });
    }

    private void debounceReloadAIRecommendInDB(long babyId){
        // mContext must be a Pig2019MainActivity or this cast throws; without permission 112
        // nothing is scanned.
        if(!((Pig2019MainActivity)mContext).checkPermission(112)) {
            return;
        }


        IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        // Stops unless the member exists, AI is enabled, the member is not a pet and the member
        // can upload.
        if(member == null || !SolteFenAI.getInstance().isEnabled() || member.isPet() || !member.canUpload()) {
            return;
        }

        if(isRecycled) {
            return;
        }

        // Any one of these conditions cancels the recommendation: moments not yet uploaded,
        // auto-sync on for a baby that needs money, the baby in autoSyncReadCache, or neither
        // open-AI flag set. A running scan is stopped only in the first case.
        if((NMomentFactory.getInstance().hasAllUnUploadedMoments() > 0)
                || (GlobalData.canAutoSync(member.getMId()) && member.getBaby().isNeedMoney())
                || (autoSyncReadCache != null && autoSyncReadCache.contains(babyId))
                || (!GlobalData.timelineLoadedOpenAI && !GlobalData.createChildOpenAI)) {
            LogHelper.e(TAG, "AI推荐淘汰:上传中:" + NMomentFactory.getInstance().hasAllUnUploadedMoments() + "=" + (autoSyncReadCache != null? autoSyncReadCache.contains(babyId) : "null"));
            if(SolteFenAI.getInstance().isScanning() && NMomentFactory.getInstance().hasAllUnUploadedMoments() > 0){
                SolteFenAI.getInstance().stopScan();
            }
            return;
        }

        long aiScanTime = Pig2019AIHelper.getAIScanFinalTime(babyId);
        // Also requires AI to be enabled on the server, no crash time recorded, and Android 10
        // (API level Q) or higher.
        if(!Pig2019AIHelper.getAIEnabledFromServer()
                || Pig2019AIHelper.getCrashTime() != 0
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        // While a scan is running, only its stored results are read; otherwise a new scan starts
        // and its completion reads them.
        if(SolteFenAI.getInstance().isScanning()) {
            loadAIFromDB(member, aiScanTime);
        }else {
            SolteFenAI.getInstance().setListener(new AiObserver() {
                @Override
                public void onProgress(AIFaceEntity entity, boolean finished, int done, int undone, int threadCount, int queueCount) {
                    // Progress with at least one finished item clears the crash time, as
                    // completion does.
                    if(Pig2019AIHelper.getCrashTime() != 0 && done>0){
                        Pig2019AIHelper.setCrashTime(0);
                    }
                }

                @Override
                public void onCompleted(int done, int undone, int queueCount, Set entities) {
                    Pig2019AIHelper.setCrashTime(0);
                    loadAIFromDB(member, aiScanTime);
                }
            });
            // Set just before the scan starts. If neither callback runs, the time stays non-zero
            // and the check above blocks later scans.
            Pig2019AIHelper.setCrashTime(System.currentTimeMillis());
            long latestTaken = SolteFenAI.getInstance().latestTaken(SolteFenApplication.getInstance());
            // The scan starts from the later of the two times; a latestTaken of 1000 and an
            // aiScanTime of 5000 give 5000.
            long maxTaken = Math.max(latestTaken, aiScanTime);
            LogHelper.d(TAG, "1215: 时光轴开始AI扫描:" + DateHelper.formatYMDHMSDate(new Date(maxTaken)) + "|" + DateHelper.formatYMDHMSDate(new Date(latestTaken)) + "|" + DateHelper.formatYMDHMSDate(new Date(aiScanTime)));
            SolteFenAI.getInstance().scanFrom(SolteFenApplication.getInstance(), maxTaken);
        }
    }

    /**
     * Collects stored scan results from aiScanTime on that are not yet uploaded for this baby, and
     * offers them through actionListener. Each call goes through the throttle executor with its
     * 60-second window.
     */
    private void loadAIFromDB(IMember member, long aiScanTime) {
        if(isRecycled) {
            return;
        }
        if(loadAIFromDBThrottle == null) {
            loadAIFromDBThrottle = new ThrottleFirstExecutor(60 * 1000L);
        }
        loadAIFromDBThrottle.workAsync(() -> {
            if(isRecycled) {
                return null;
            }
            try{
                Set<AIFaceEntity> aiFaceEntities = SolteFenAI.getInstance().entitiesFromDBDesc(SolteFenApplication.getInstance(), aiScanTime);
                ArrayList<AIFaceEntity> baseMaterials = new ArrayList<>();
                for (AIFaceEntity entity : aiFaceEntities) {
                    boolean isUploaded = NMomentUploadedDaoOfflineDBA.getInstance().fileUploadQuery4AI(member.getBabyId(), entity.getUriString());
                    // The file-exists check runs only while fewer than four candidates are
                    // collected; after that, any entry not marked uploaded is added without the
                    // check.
                    if(!isUploaded && baseMaterials.size()<4) {
                        isUploaded = !FileUtils.isFileExists(entity.getUriString());
                    }
                    if(!isUploaded) {
                        baseMaterials.add(entity);
                    }
                }
                LogHelper.e(TAG, "LoadAIFromDB:" + aiFaceEntities.size() + "|Find:" + baseMaterials.size() + "|Time:" + DateHelper.formatYMDHMSDate(new Date(aiScanTime)));
                // At least four candidates are needed before the bar model is sent; it is passed
                // on the UI thread, and only if a listener is set.
                if(baseMaterials.size() > 3) {
                    ThreadHelper.runOnUI(() -> {
                        if(actionListener != null) {
                            actionListener.setAiNadAdMultiBar(new BravaVanMultifunctionBarModel(member.getMId(), baseMaterials));
                        }
                    });
                }
            }catch (Throwable t) {
                t.printStackTrace();
            }

            return null;
        });
    }

    /**
     * isRecycled is set first so AI tasks already queued return at their checks. reset then
     * cancels the loads, and dropping the adapter makes any late callback return early.
     */
    public void recycle() {
        isRecycled = true;
        reset();
        adapter = null;
        loadAIFromDBThrottle = null;
        autoSyncReadCache = null;
        if(asyncReloadAIDeExe != null) {
            asyncReloadAIDeExe.cancel();
            asyncReloadAIDeExe = null;
        }
    }

    public boolean isFlashLoad() {
        return flashLoad;
    }

    /**
     * Package-private and null until setOnActionListener is called; loadAIFromDB checks for null
     * on the UI thread before using it.
     */
    AlbumDataPresenterActionListener actionListener;
    public void setOnActionListener(AlbumDataPresenterActionListener actionListener) {
        this.actionListener = actionListener;
    }
    /**
     * Receives the AI suggestion bar model built from four or more photos not yet uploaded; it is
     * called on the UI thread.
     */
    public interface AlbumDataPresenterActionListener {
        void setAiNadAdMultiBar(BravaVanMultifunctionBarModel model);
    }
}
