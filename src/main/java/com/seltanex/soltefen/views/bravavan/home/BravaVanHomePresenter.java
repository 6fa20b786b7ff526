/*
 * Drives a home timeline list for the member the view currently shows, using one of two loading
 * paths. Feed ids fetch paged server feeds, with unread letters pinned on page one. Other members
 * render events and letters from the local database first, then sync pages from the server and
 * re-render from the database after each page. The presenter registers on EventBus in its
 * constructor and unregisters in destory; events trigger reloads, header refreshes and scrolling.
 * Background work runs on Rx schedulers and is applied on the main thread, and the view's current
 * member id is rechecked before results are shown.
 */
package com.seltanex.soltefen.views.bravavan.home;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Pair;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Constants;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.RecommendUploadHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.events.EventDBEvent;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.ForFuture.beans.EventBus.PostObmeTixEvent;
import com.seltanex.soltefen.views.FutureLetter.event.FutureLetterOpenedEvent;
import com.seltanex.soltefen.views.MyInfo.event.MemberSortEvent;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.bravavan.event.BravavanHomeShowCmtBarEvent;
import com.seltanex.soltefen.views.bravavan.event.ClearMultiBarEvent;
import com.seltanex.soltefen.views.bravavan.home.event.BravavanHomeListDataSetChangeEvent;
import com.seltanex.soltefen.views.bravavan.home.event.FamilyRedPointRefreshEvent;
import com.seltanex.soltefen.views.bravavan.home.models.BravaVanMultifunctionBarModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithAlbum;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithDiary;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithLetter;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithMilestone;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import app.member3.MemberCacheRefreshEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberSwitchEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.events.ScrollToMyselfAvatarEvent;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.home.MainHome.ad.event.ADHomeListCloseEvent;
import com.seltanex.soltefen.views.home.MainHome.ad.event.ADHomeListGetEvent;
import com.seltanex.soltefen.views.home.MainHome.event.ShowClearActivityEvent;
import com.seltanex.soltefen.views.home.event.FirstLoadDataEvent;
import com.seltanex.soltefen.events.NewYearShareDoneEvent;
import com.seltanex.soltefen.events.RefreshHomeListHintEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.seltanex.soltefen.views.letter.mailbox.model.LettersForServer;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.timecaps.ObmetixFeedHelper;
import com.seltanex.soltefen.views.uri.newyear.NewYearDoneDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Presenter bound to a BravaVanHomeContract.View; getUI() returns that view, and most handlers
 * check it or its adapter for null before using them.
 */
public class BravaVanHomePresenter extends BaseUIHelper<BravaVanHomeContract.View> {
    /**
     * First feed page; requesting it clears the list, prepends unread letters and refreshes
     * notification hints.
     */
    private static final int DEFAULT_FEED_PAGE = 1;

    /**
     * Handles of the in-flight database and server loads; each is null when idle and cleared in
     * onCompleted or stopLoad. isProcessDataInDB reads the database one.
     */
    private Subscription loadTimelineDBSub;
    private Subscription loadTimelineServerSub;
    /**
     * Next feed page to request; boxed so that null can mean the server returned no next page,
     * after which loadData only hides the loading indicator.
     */
    Integer mFeedPage = DEFAULT_FEED_PAGE;
    /**
     * Page most recently requested; loadData returns early when it equals mFeedPage, so repeated
     * calls do not fetch the same page twice. It is cleared on failure and by resetFeedPage.
     */
    Integer mLastRequestFeedPage;

    /**
     * Created lazily by the EventDBEvent handler to debounce reload requests by member id;
     * stopLoad completes it.
     */
    private PublishSubject mRefreshPS;

    /**
     * Set by destory and checked by both loaders and the debounced subscriber, so no new load
     * starts after teardown.
     */
    private boolean isDestory = false;

    public BravaVanHomePresenter(BravaVanHomeContract.View ui) {
        super(ui);
        // The view receives this presenter before any events can arrive.
        ui.setPresenter(this);

        // Registering here means destory must run to unregister, or the bus keeps this presenter
        // and its view reachable.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        // Raised before stopLoad so that any load triggered while stopping returns at its
        // isDestory check.
        isDestory = true;
        stopLoad();
        EventBus.getDefault().unregister(this);
    }

    // memberId: the feed's id or a member's id
    public void loadData(String memberId) {
        // Turns on the loading indicator and refreshes hints, then picks a path: a feed id
        // requests mFeedPage from the server, and any other member renders from the database and,
        // when online, syncs from the server.
        LogHelper.e("H3c", "S:"+memberId+"="+ UserProvider.getUserId());
        getUI().showDataLoading(true);
        // For a feed, hints and notifications refresh only on page one, so paging further does not
        // re-query them; for other members they refresh on every call.
        if (MemberProvider.getInstance().isFeed(memberId)) {
            if (mFeedPage != null && mFeedPage == DEFAULT_FEED_PAGE) {
                getUI().showHint(memberId, null);
                HomeNotificationHintPresenter.getInstance().query(memberId);
                NotificationManager.getInstance().loadData(false, null);
            }
        } else {
            getUI().showHint(memberId, null);
            HomeNotificationHintPresenter.getInstance().query(memberId);
            NotificationManager.getInstance().loadData(false, null);
        }

        LogHelper.e("H3c", "無限0:" + memberId);
        if (MemberProvider.getInstance().isFeed(memberId)) {
            // Null means the last page was already reached, so there is nothing to fetch.
            if (mFeedPage == null) {
                getUI().showDataLoading(false);
                return;
            }
            // Guards against a second request for the same page, e.g. mFeedPage 3 and
            // mLastRequestFeedPage 3 returns here.
            if (mFeedPage.equals(mLastRequestFeedPage)) return;

            // When offline, mLastRequestFeedPage is left unchanged, so the same page can be
            // requested once the network returns.
            if (!NetworkUtils.isNetAvailable()) {
                THToast.show(R.string.prompt_network_off);
                getUI().showDataLoading(false);
            } else {
                // Recorded before the async call so that calls made while it is pending hit the
                // guard above. requestPage is a final copy, because mFeedPage is overwritten in
                // the callback.
                mLastRequestFeedPage = mFeedPage;
                final int requestPage = mFeedPage;
                FamilyServerFactory.getUserFeeds(mFeedPage, new THDataCallback<FamilyFeedsServerBean>() {
                    @Override
                    public void dataLoadSuccess(int type, FamilyFeedsServerBean bean) {
                        // The view may have switched to another member while the request ran, so
                        // the result is applied only if a feed is still shown.
                        if (getUI() != null && getUI().getAdapter() != null && MemberProvider.getInstance().isFeed(getUI().getCurrentMemberId())) {
                            GlobalData.gFeedAvatarUrl = bean != null ? bean.feed_logo : null;
                            getUI().getAdapter().refreshHeader(false);
                            if (bean != null) {
                                // Conversion runs on the computation scheduler and the list is
                                // updated on the main thread.
                                Single.just(bean)
                                        .map(b -> {
                                            List<TimelineItemWithEventBase> result = new ArrayList<>();
                                            if (b.list != null && b.list.size() > 0) {
                                                result.addAll(coverFeedsToTimelineBean(b.list));
                                            }
                                            // Only page one gets unread letters. Each letter gets
                                            // feedSort Integer.MAX_VALUE and all are inserted at
                                            // index 0; e.g. 10 feeds and 2 unread letters give 12
                                            // items with the letters at positions 0 and 1.
                                            if (requestPage == DEFAULT_FEED_PAGE) {
                                                List<ObmeTix> unReadLetters = ObmetixFeedHelper.getUnreadTC();
                                                List<TimelineItemWithEventBase> letters = new ArrayList<>();
                                                for (ObmeTix tc : unReadLetters) {
                                                    tc.feedSort = Integer.MAX_VALUE;
                                                    letters.add(new TimelineItemWithLetter(tc));
                                                }
                                                result.addAll(0, letters);
                                            }

                                            return result;
                                        })
                                        .subscribeOn(Schedulers.computation())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseRxSubscriber<List<TimelineItemWithEventBase>>() {
                                            @Override
                                            public void onNext(List<TimelineItemWithEventBase> result) {
                                                // Page one replaces the list; later pages append to
                                                // it.
                                                if (requestPage == DEFAULT_FEED_PAGE) {
                                                    getUI().getAdapter().clearData();
                                                }
                                                getUI().getAdapter().addFeed(getUI().getCurrentMemberId(), result);
                                            }
                                        });

                                // Set in this callback without waiting for the mapping above. A
                                // new value differs from mLastRequestFeedPage, so the next call
                                // passes the guard; null ends paging.
                                mFeedPage = bean.next_page;
                                if (mFeedPage == null) {
                                    getUI().showDataLoading(false);
                                }
                            } else {
                                getUI().showDataLoading(false);
                            }
                        }
                    }

                    @Override
                    public void dataLoadFail(int errorCode, ServerError error) {
                        // Clearing the guard lets the same page be requested again.
                        mLastRequestFeedPage = null;
                    }
                });

                // Letter refresh is throttled with per-user preferences. The default of 0 makes
                // the first run always pass the time check.
                long lastRequestFeedLetterTime = SharedPreferenceProvider.getInstance().getUserSPLong("LAST_REQUEST_FEED_LETTER_TIME", 0L);
                int lastRequestFeedLetterCount = SharedPreferenceProvider.getInstance().getUserSPInt("LAST_REQUEST_FEED_LETTER_COUNT", 0);
                // refresh received letters at most every 20 hours
                if (System.currentTimeMillis() - lastRequestFeedLetterTime > 72000000L) {
                    // The user's own member id is mapped to its baby id; -1 means none is known,
                    // and the refresh is skipped.
                    long feedId = MemberProvider.getInstance().getBabyIdByMemberId(UserProvider.getUserId() + "");
                    if (feedId != -1) {
                        ObmeTixServerFactory.getLettersFromServer(feedId, "receive", new THDataCallback<LettersForServer>() {
                            @Override
                            public void dataLoadSuccess(int type, LettersForServer data) {
                                // Stored only on success, so a failed request is retried on the
                                // next call.
                                SharedPreferenceProvider.getInstance().putUserSPLong("LAST_REQUEST_FEED_LETTER_TIME", System.currentTimeMillis());
                                Single.just(data)
                                        .map(letters -> {
                                            // Only active capsules are initialised and saved to
                                            // the database, on the computation thread.
                                            if (letters != null && letters.time_capsules != null && !letters.time_capsules.isEmpty()) {
                                                for (ObmeTix tc : letters.time_capsules) {
                                                    if (tc.active) {
                                                        tc.init();
                                                        ObmeTixDBA.getInstance().addObmeTix(tc);
                                                    }
                                                }
                                            }
                                            return letters;
                                        })
                                        .subscribeOn(Schedulers.computation())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseRxSubscriber<LettersForServer>() {
                                            @Override
                                            public void onNext(LettersForServer letters) {
                                                if (getUI() == null || getUI().getAdapter() == null) return;
                                                if (letters != null && letters.time_capsules != null) {
                                                    // Difference between the number received and the
                                                    // count read from preferences before the request;
                                                    // e.g. 7 received and 5 stored gives 2.
                                                    int dValue = letters.time_capsules.size() - lastRequestFeedLetterCount;
                                                    getUI().getAdapter().refreshMailCount(dValue);
                                                }
                                                // Re-checked after the insert above so the unread
                                                // state includes the new letters.
                                                getUI().getAdapter().queryHasUnreadObmetix();
                                            }
                                        });
                            }

                            @Override
                            public void dataLoadFail(int errorCode, ServerError error) {
                            }
                        });
                    }
                }
            }
        } else {
            LogHelper.e("H3c", "數據庫："+memberId);
            // The database render starts first, so cached data shows at once; when offline, only
            // the indicator is turned off.
            loadTimelineFromDB(memberId);
            if (!NetworkUtils.isNetAvailable()) {
                getUI().showDataLoading(false);
            } else {
                // Runs only when online, before the server sync.
                loadStrangeSth(memberId);
                loadTimelineFromServer(memberId);
            }
        }
    }

    /**
     * For a member other than the logged-in user, clears the multifunction bar. For the user
     * (outside family tree mode), asks RecommendUploadHelper and shows a bar when it has data.
     * Finally it queries timeline tips for the current member.
     */
    private void loadStrangeSth(String memberId) {
        if (!(UserProvider.getUserId() + "").equals(memberId)) {
            if (getUI() != null && getUI().getAdapter() != null) {
                getUI().getAdapter().setMultiBar(getUI().getCurrentMemberId(), null);
            }
        } else {
            // Returns from the whole method, so timeline tips are not queried either in family
            // tree mode.
            if (Global.isFamilyTree()) return;
            RecommendUploadHelper.analysis(new DataCallback<RecommendUploadEvent>() {
                @Override
                public void dataLoadSuccess(RecommendUploadEvent obj, Object... args) {
                    if (obj.hasData()) {
                        if (getUI() != null && getUI().getAdapter() != null) {
                            // Set only when the analysis reports data; otherwise the bar is left
                            // as it is.
                            getUI().getAdapter().setMultiBar(getUI().getCurrentMemberId(), new BravaVanMultifunctionBarModel(false, getUI().getCurrentMemberId(), obj));
                        }
                    }
                }

                @Override
                public void dataLoadFail(Object... args) {
                }
            });
        }

        queryTimelineTips(getUI().getCurrentMemberId(), new DataCallback<BravaVanHomeTipsBean>() {
            @Override
            public void dataLoadSuccess(BravaVanHomeTipsBean obj, Object... args) {
                // args[0] is the member id that queryTimelineTips passes back, so tips for a
                // member no longer shown are dropped.
                if(getUI() != null && getUI().getAdapter() != null && args[0].equals(getUI().getCurrentMemberId())) {
                    getUI().getAdapter().setTips((String) args[0], obj);
                }
            }

            @Override
            public void dataLoadFail(Object... args) {
            }
        });
    }

    /**
     * Cancels any earlier database load, so only the latest one can deliver. On the computation
     * thread it reads events and main-page letters for a non-feed member that is still current,
     * merges them, sorts them and converts them to rows. Otherwise it yields a pair with a null
     * list.
     */
    private void loadTimelineFromDB(String memberId) {
        if (isDestory) return;
        if (loadTimelineDBSub != null) {
            loadTimelineDBSub.unsubscribe();
        }
        loadTimelineDBSub = Single.just(memberId)
                .map(id -> {
                    // Skipped if the view switched members before this ran; the pair then carries
                    // null and is dropped on delivery.
                    if (id.equals(getUI().getCurrentMemberId())) {
                        if (!MemberProvider.getInstance().isFeed(id)) {
                            List<NEvents> events = NEventsFactory.getInstance().getAllEventsInDB(MemberProvider.getInstance().getBabyIdByMemberId(id));
                            List<ObmeTix> letters = ObmeTixDBA.getInstance().getMainPageListObmeTix(MemberProvider.getInstance().getBabyIdByMemberId(id));
                            // When only one query returned a list, that list is used alone; when
                            // letters are alone, they are copied into a new list of events.
                            if (events != null || letters != null) {
                                if (events == null) {
                                    events = new ArrayList<>(letters);
                                } else if (letters != null) {
                                    events.addAll(letters);
                                }

                                // One sort with Constants.reverseCompar interleaves events and
                                // letters into a single order.
                                Collections.sort(events, Constants.reverseCompar);
                                List<TimelineItemWithEventBase> result = coverEventsToTimelineBean(events);
                                return new Pair<>(id, result);
                            }
                        }
                    }
                    // If both queries return null for the current member, showData receives null.
                    return new Pair<>(id, null);
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Pair<String, List<TimelineItemWithEventBase>>>() {
                    @Override
                    public void onNext(Pair<String, List<TimelineItemWithEventBase>> pair) {
                        // Rechecked on delivery, because the member may have changed while the
                        // query ran.
                        if (pair.first.equals(getUI().getCurrentMemberId())) {
                            showData(pair.second);
                        }
                        LogHelper.e("H3c", "OK："+getUI().getCurrentMemberId());
                    }

                    @Override
                    public void onCompleted() {
                        // Clearing the handle makes isProcessDataInDB false, which ends the wait
                        // loop in the server load.
                        loadTimelineDBSub = null;
                    }
                });
    }

    /**
     * Resets the adapter's content tag for the current member before replacing its rows.
     */
    private void showData(List<TimelineItemWithEventBase> result) {
        if(getUI() != null && getUI().getAdapter()!= null) {
            getUI().getAdapter().resetContentTag(getUI().getCurrentMemberId());
            getUI().getAdapter().resetFeed(getUI().getCurrentMemberId(), result);
        }
    }

    /**
     * Runs on the io scheduler because it blocks. It waits for a baby id and fetches the top
     * events on a first load. It then pulls pages until none remain, re-rendering from the
     * database after each page. Finally it waits for database and adapter work to settle before
     * hiding the loading indicator.
     */
    private void loadTimelineFromServer(String memberId) {
        if (isDestory) return;
        // Feeds are paged by loadData, not synced here.
        if (MemberProvider.getInstance().isFeed(memberId)) return;

        if (loadTimelineServerSub != null) {
            loadTimelineServerSub.unsubscribe();
        }

        loadTimelineServerSub = Single.just(memberId)
                .map(id -> {
                    boolean isfirstLoad = NEventsFactory.getInstance().isFirstLoadEvents(id);
                    long baby_id = MemberProvider.getInstance().getBabyIdByMemberId(id);
                    // Up to five retries one second apart: tryCount goes 5, 4, 3, 2, 1 with a
                    // sleep each time, then 0 breaks, about 5 s in all. After that the loop
                    // continues with -1.
                    int tryCount = 5;
                    // wait for the member's baby id to become known
                    while (baby_id == -1) {
                        if (tryCount-- <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        baby_id = MemberProvider.getInstance().getBabyIdByMemberId(id);
                    }

                    try {
                        // First load posts FirstLoadDataEvent, fetches the top events and, when
                        // that call returns true, re-renders from the database.
                        if (isfirstLoad) {
                            isfirstLoad = false;
                            EventBus.getDefault().post(new FirstLoadDataEvent(id));
                            isfirstLoad = NEventsFactory.getInstance().getTopEventsInServer(baby_id);
                            if (isfirstLoad) {
                                loadTimelineFromDB(id);
                            }
                        } else {
                            isfirstLoad = false;
                        }

                        // Each page for which doGetNextPageByRebuildNavBar returns true triggers a
                        // database re-render. The null check lets stopLoad end the loop between
                        // pages.
                        do {
                            isfirstLoad = NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(id);
                            if (isfirstLoad) {
                                loadTimelineFromDB(id);
                            }
                        } while (isfirstLoad && loadTimelineServerSub != null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Waits while a database load is running or the adapter is rebuilding. With
                    // tryCount < 0 as the exit, counts 5 through 0 each sleep, so up to six
                    // one-second waits.
                    tryCount = 5;
                    while (isProcessDataInDB() || (getUI() != null &&
                            getUI().getAdapter() != null && getUI().getAdapter().isRebuding())) {
                        if (tryCount-- < 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // True when the last paging call returned false; only then is the loading
                    // indicator hidden.
                    return !isfirstLoad;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        if (result) {
                            getUI().showDataLoading(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Cleared so that later calls and the paging loop see no load in progress.
                        loadTimelineServerSub = null;
                    }
                });
    }

    /**
     * True from when a database load subscribes until it completes or is cancelled.
     */
    private boolean isProcessDataInDB() {
        return loadTimelineDBSub != null;
    }

    /**
     * Loads tips on the computation thread and passes memberId as the extra argument, so callers
     * can discard results for a member no longer shown. Null results are not delivered.
     */
    public void queryTimelineTips(String memberId, DataCallback<BravaVanHomeTipsBean> callback) {
        NEventsFactory.getInstance().getBravavanHomeTipsBean(MemberProvider.getInstance().getBabyIdByMemberId(memberId))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BravaVanHomeTipsBean>() {
                    @Override
                    public void onNext(BravaVanHomeTipsBean result) {
                        if (callback != null && result != null) {
                            callback.dataLoadSuccess(result, memberId);
                        }
                    }
                });
    }

    /**
     * Maps each event to a row type by event type; types not listed are dropped.
     */
    private List<TimelineItemWithEventBase> coverEventsToTimelineBean(List<NEvents> events) {
        List<TimelineItemWithEventBase> result = new ArrayList<>();
        if (events != null) {
            for (NEvents e : events) {
                switch (e.getEventType()) {
                    case MILESTONE:
                        result.add(new TimelineItemWithMilestone(e));
                        break;
                    case TEXT:
                    case RICH_TEXT:
                        TimelineItemWithDiary diary = new TimelineItemWithDiary(e);
                        // A diary guide is skipped unless it is the only event; e.g. a guide plus
                        // a milestone yields just the milestone row, while a lone guide is kept.
                        if (e.isDiaryGuide() && events.size() > 1) {
                            continue;
                        }
                        result.add(diary);
                        break;
                    case TIME_CAPSULE:
                        // The cast holds for the letters merged in from ObmeTixDBA, which are
                        // ObmeTix instances.
                        result.add(new TimelineItemWithLetter((ObmeTix) e));
                        break;
                    case VIDEO:
                    case PICTURE:
                    case COLLECTION:
                        result.add(new TimelineItemWithAlbum(e));
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Feed items with an empty layout are skipped. The rest are initialised with init(false)
     * before their type is read; ordinals not listed produce no row.
     */
    final List<TimelineItemWithEventBase> coverFeedsToTimelineBean(List<FamilyFeedsServerBean.FamilyFeedsBean> list) {
        List<TimelineItemWithEventBase> result = new ArrayList<>();
        if (list != null) {
            for (FamilyFeedsServerBean.FamilyFeedsBean e : list) {
                if (TextUtils.isEmpty(e.layout)) {
                    continue;
                }

                e.init(false);

                // feeds only show diaries and albums, selected by event type ordinal
                switch (e.getEventType().ordinal()) {
                    case 2:
                        result.add(new TimelineItemWithDiary(e));
                        break;
                    case 3:
                    case 4:
                    case 6:
                        result.add(new TimelineItemWithAlbum(e));
                        break;
                }
            }
        }

        return result;
    }

    public void stopLoad() {
        // Completing the subject ends the debounced reloads.
        if (mRefreshPS != null) mRefreshPS.onCompleted();
        if (loadTimelineDBSub != null) {
            loadTimelineDBSub.unsubscribe();
            loadTimelineDBSub = null;
        }
        if (loadTimelineServerSub != null) {
            // Nulling the handle also makes the server paging loop stop at its next condition
            // check.
            loadTimelineServerSub.unsubscribe();
            loadTimelineServerSub = null;
        }
    }

    /**
     * Type 2 only redraws the list. Other types push the affected member id into a 500 ms
     * debounce, so a burst of changes triggers one database and server reload; e.g. three events
     * within 300 ms cause one reload 500 ms after the last event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDBEvent event) {
        if (getUI() == null) return;
        // Feed views do not react to database changes.
        if (getUI().isFeed()) return;
        if (event.type == 2) {
            if(getUI().getAdapter() != null) {
                getUI().getAdapter().notifyDataSetChanged();
            }
        } else {
            if (mRefreshPS == null) {
                mRefreshPS = PublishSubject.create();
                mRefreshPS
                        .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<String>() {
                            @Override
                            public void onNext(String id) {
                                // The debounced id must still match the shown member and the
                                // presenter must still be alive.
                                if (!isDestory && getUI() != null && id.equals(getUI().getCurrentMemberId())) {
                                    loadTimelineFromDB(getUI().getCurrentMemberId());
                                    // Checked again because the database load may have started
                                    // teardown work in between.
                                    if (isDestory) return;
                                    loadTimelineFromServer(getUI().getCurrentMemberId());
                                }
                            }
                        });
            }
            // Events whose baby id maps to no member are ignored.
            IMember member = MemberProvider.getInstance().getMemberByBabyId(event.events.baby_id);
            if (member != null) {
                if (mRefreshPS != null) {
                    mRefreshPS.onNext(member.getMId());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullDownToRefreshEvent event) {
        // Pull-to-refresh on a feed restarts at page one; for a member it only re-syncs from the
        // server.
        if (MemberProvider.getInstance().isFeed(getUI().getCurrentMemberId())) {
            resetFeedPage();
            loadData(getUI().getCurrentMemberId());
        } else {
            loadTimelineFromServer(getUI().getCurrentMemberId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowClearActivityEvent event) {
        // Only feeds reload on this event, from page one.
        if (MemberProvider.getInstance().isFeed(getUI().getCurrentMemberId())) {
            resetFeedPage();
            loadData(getUI().getCurrentMemberId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BravavanHomeListDataSetChangeEvent event) {
        if(getUI() == null || getUI().getAdapter()== null) {
            return;
        }

        getUI().getAdapter().notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstLoadDataEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent event) {
        // When the member being shown is deleted, the selection falls back to the logged-in user's
        // own id.
        if(getUI() == null || !event.id.equals(getUI().getCurrentMemberId())) return;

        MemberProvider.getInstance().setCurrentSelectedMemberId("" + UserProvider.getUserId());
        getUI().refreshMemberInfoHeader(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberAddEvent event) {
        if(getUI() == null) return;

        getUI().refreshMemberInfoHeader(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberSortEvent event) {
        getUI().refreshMemberInfoHeader(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        // Refreshes only if the updated member is the one shown and the adapter exists.
        if(getUI() == null || !(event.member.getMId().equals(getUI().getCurrentMemberId()) && getUI().getAdapter() != null)) {
            return;
        }

        getUI().refreshMemberInfoHeader(false);
        getUI().refreshActionBarTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyRedPointRefreshEvent event) {
        if(getUI() == null || getUI().getAdapter() == null) return;
        getUI().refreshMemberInfoHeader(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberCacheRefreshEvent event) {
        if (getUI() == null) return;
        getUI().refreshMemberInfoHeader(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshHomeListHintEvent event) {
        NotificationHintDTO dto = HomeNotificationHintPresenter.getInstance().getNotificationHint();
        // A hint for a different baby is dropped; a null hint or one with baby_id 0 or below is
        // passed to showHint.
        if(getUI() == null || getUI().getAdapter() == null || (dto != null && dto.baby_id>0
                && dto.baby_id != MemberProvider.getInstance().getBabyIdByMemberId(getUI().getCurrentMemberId()))) {
            return;
        }
        getUI().showHint(getUI().getCurrentMemberId(), dto);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ADHomeListGetEvent event) {
        // Ads apply only when the first ad's baby id matches the member now shown.
        if (event.ads == null || event.ads.size() <= 0) return;
        if (event.ads.get(0).baby_id != MemberProvider.getInstance().getBabyIdByMemberId(getUI().getCurrentMemberId())) return;
        if(getUI() == null || getUI().getAdapter() == null) return;

        getUI().showADBanner(getUI().getCurrentMemberId(), event.ads);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeListJumpToEvent event) {
        // Priority order is scroll to the bottom, then smooth scroll to the top, then a month and
        // day.
        if(event.scrollToBottom) {
            getUI().scrollToBottom();
        }
        else if(event.smoothScrollToTop) {
            getUI().scrollToTop();
        }
        else {
            getUI().scrollToMonthAndDay(event.month, event.day);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewYearShareDoneEvent event) {
        // The dialog needs an AppCompatActivity's fragment manager; other contexts show nothing.
        if (getUI().getContext() instanceof AppCompatActivity) {
            NewYearDoneDialog.launch(((AppCompatActivity) getUI().getContext()).getSupportFragmentManager(), event.dialogBGUri);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BravavanHomeShowCmtBarEvent event) {
        getUI().showBottomCmtBar(true, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberSwitchEvent event) {
        if (getUI().getCurrentMemberId().equals(event.id)) return;// 当前成员没有变动时不进行处理
        // Paging is reset before loadData so the new member starts at page one. The current id is
        // set before loading, because the load callbacks compare against getCurrentMemberId.
        resetFeedPage();
        getUI().getAdapter().resetContentTag(event.id);
        getUI().setCurrentMemberId(event.id);
        getUI().refreshFloatActionButtonShowState();
        getUI().refreshMemberInfoHeader(false);
        getUI().refreshActionBarTitle();
        loadData(event.id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FutureLetterOpenedEvent event) {
        getUI().getAdapter().startLetterAnim(event.tcId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearMultiBarEvent event) {
        if (getUI() != null) getUI().getAdapter().setMultiBar(getUI().getCurrentMemberId(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ADHomeListCloseEvent event) {
        if (getUI() != null) getUI().getAdapter().setAD(getUI().getCurrentMemberId(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollToMyselfAvatarEvent event) {
        if(getUI() == null || getUI().getAdapter() == null) return;

        getUI().getAdapter().scrollHeaderToMySelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostObmeTixEvent event) {
        // Only insurance letters refresh the mail count.
        if (event.tc.isInsurance()) {
            getUI().getAdapter().refreshMailCount();
        }
    }

    /**
     * Also clears mLastRequestFeedPage, so page one can be requested again even when it was the
     * last page requested.
     */
    private void resetFeedPage() {
        mFeedPage = DEFAULT_FEED_PAGE;
        mLastRequestFeedPage = null;
    }
}
