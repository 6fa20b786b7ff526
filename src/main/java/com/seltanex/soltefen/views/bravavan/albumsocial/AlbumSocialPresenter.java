/*
 * Loads and keeps in step the moment list, likes and comments of one album event shown in a paged
 * view. It first resolves a local UUID event id to its remote id. The list is then filled from the
 * local database, from placeholder entries, or from paged server responses. Every path writes into
 * the event object the view returns for its current pager index and then asks the view to redraw,
 * so that object is the shared state all methods read and change. Server pages follow the view's
 * next page number: page 1 replaces the list and puts unuploaded local moments on top, and later
 * pages append. Bus handlers apply moment database changes and comment posts; the constructor
 * registers on the bus, so destory must be called when the view goes away.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.GlobalData;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.BravavanCmtAutoScrollEvent;
import com.seltanex.soltefen.models.event.MomentDBEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.helper.EventUUIDMappingHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.helpers.GetSTSTokenEvent;
import com.seltanex.soltefen.views.album.event.AlbumSocialContentRefreshFromeServerEvent;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;
import com.seltanex.soltefen.views.bravavan.event.ChangeMomentTakenAtGMTEvent;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.DebounceExecutor;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlbumSocialPresenter extends BaseUIHelper<AlbumSocialContract.View> {
    /**
     * Used only by fastPreLoad10Moments as the page size of each server request, whatever that
     * method's name suggests.
     */
    private static final int EVENTS_PAGE_SIZE = 24; //每页加载24条
    /**
     * Pending delayed redraw from onEvent(MomentDBEvent); each change that needs a redraw cancels
     * it and schedules a new one, so a burst of database changes gives one redraw a second after
     * the last.
     */
    private DebounceExecutor latestRefreshTask;
    /**
     * Client ids of unuploaded local moments merged into a page 1 result; appended pages drop
     * server moments whose client id is in this set. The set is only ever added to, and reset does
     * not clear it, so it grows for the presenter's whole life.
     */
    private final HashSet<String> localMomentCache = new HashSet<>();//兜底缓存
    /**
     * Page number of the last server request started, or null before any request or after reset.
     * While it matches the view's next page, further requests are dropped; a failed request puts
     * back the previous value.
     */
    private Integer lastRequestPage = null;

    /**
     * The bus keeps this presenter registered until destory runs.
     */
    public AlbumSocialPresenter(AlbumSocialContract.View ui) {
        super(ui);
        EventBus.getDefault().register(this);
        ui.setPresenter(this);
    }

    /**
     * Accepts a local UUID or a remote id. A UUID is mapped on a computation thread; a mapped
     * remote id is written into the current event and loaded from the server, and otherwise the
     * database is read under the UUID. A non-UUID id goes straight to reallyAsyncLoadEventData.
     */
    public void asyncInitDataByEventId(String eventId, String sortType) {
        //该eventId可能是local的,也可能是remote的,我们要找他的remote eventId去拉数据
        if (StringHelper.isUUID(eventId)) {
            // No observeOn is applied, so onNext below runs on the computation thread, including
            // its reads of the view.
            Single.just(eventId)   //开始把Observerable变为Single
                    .map(localEventId -> EventUUIDMappingHelper.getInstance().getRemoteEventId(localEventId))
                    .subscribeOn(Schedulers.computation())
                    .subscribe(new BaseRxSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            // The view or its enter bean may be gone by the time the mapping
                            // returns.
                            if (getUI() == null || getUI().getEnterBean() == null) {
                                return;
                            }
                            if (s != null && !StringHelper.isUUID(s)) { //获取到了远端eventId,开始load数据
                                // Writing the remote id back means later reads of the event id,
                                // such as in the bus handlers, skip the UUID lookup.
                                getUI().getEnterBean().getEvents(getUI().getVPIndex()).id = s;//Presenter这里回写EnterBean
                                reallyAsyncLoadEventData(s, sortType);
                            } else {
                                asyncLoadFromDB(eventId, sortType);//创建过程中或断网,用local数据库兜底
                            }
                        }
                    });
        } else {
            reallyAsyncLoadEventData(eventId, sortType);
        }
    }

    /**
     * 拉取远端eventId数据
     *
     * @param eventId
     * @param sortType
     */
    private void reallyAsyncLoadEventData(String eventId, String sortType) {
        // UUID ids are never sent to the server from here; callers resolve them through
        // asyncInitDataByEventId first.
        if (StringHelper.isUUID(eventId)) {
            return;
        }
        // The database load runs on both branches; being online only adds the separate like and
        // comment fetch when the enter bean shows social functions.
        if (NetworkUtils.isNetAvailable()) {
            asyncLoadFromDB(eventId, sortType);//先使用本地数据
            if (getUI().getEnterBean().isShowSocialFunction())
                asyncLoadLikeAndCmtData(eventId);//单独拉一次like和cmt数据
        } else {
            asyncLoadFromDB(eventId, sortType);//数据库兜底加载
        }
    }

    /**
     * 加载数据库数据
     */
    private void asyncLoadFromDB(String eventId, String sortType) {
        // The database is read only when the current event has no list yet or holds placeholders
        // from addFakeMoment; a real list is never overwritten here.
        if (getUI().getEnterBean().getEvents(getUI().getVPIndex()).moments != null &&
                !getUI().getEnterBean().getEvents(getUI().getVPIndex()).isFakeMoments) {
            return;
        }
        Single.just(eventId)   //开始把Observerable变为Single
                .map(new Func1<String, List<NMoment>>() {
                    @Override
                    public List<NMoment> call(String eventId) {
                        // The third argument is the negation of isDescSortType, so it is true for
                        // null, empty or any value other than exactly "desc". The result is then
                        // reversed, so the view gets the opposite of the query's order.
                        List<NMoment> moments = NMomentFactory.getInstance().getSubMomentByEventId(eventId, false, !isDescSortType(sortType));
                        if (moments == null) {
                            moments = new ArrayList<>();
                        }
                        Collections.reverse(moments);
                        return moments;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NMoment>>() {
                    @Override
                    public void onNext(List<NMoment> moments) {
                        if (moments == null || getUI() == null) {
                            return;
                        }
                        // Only a view still at page 1 takes this result, so a late database read
                        // cannot replace pages already appended from the server.
                        if (getUI().getNextPage() == null || getUI().getNextPage() != 1) {
                            return;
                        }
                        // A UUID event with no moments in the database is treated as removed. Its
                        // row is deleted, the timeline is told to reload, a toast is shown and the
                        // screen closes, all from a background thread.
                        if (StringHelper.isUUID(eventId) && moments.isEmpty()) {
                            ThreadHelper.Companion.runOnBG(() -> {
                                NEventsFactory.getInstance().deleteNEventsInDBById(eventId);
                                EventBus.getDefault().post(new TimelineReloadDataFromDBEvent());
                                THToast.show(R.string.prompt_deleted_content2);
                                getUI().finishUI();
                            });
                            return;
                        }

                        // Clearing isFakeMoments makes later asyncLoadFromDB calls skip this
                        // event, because its list now counts as real.
                        getUI().getEnterBean().getEvents(getUI().getVPIndex()).moments = moments;
                        getUI().getEnterBean().getEvents(getUI().getVPIndex()).isFakeMoments = false;
                        getUI().refreshData();
                    }
                });
    }

    /**
     * Fetches every like and comment record of the event and rebuilds the current event's like and
     * comment fields from them. Records not flagged as event comments are skipped, like records
     * become like entries, and all others are comments. A failed fetch is ignored and leaves the
     * fields unchanged.
     */
    public void asyncLoadLikeAndCmtData(String eventId) {
        BravavanHomeService.loadCmtAndLikesDataFromServerByEventId(eventId, false, new THDataCallback<List<CommentModel>>() {
            @Override
            public void dataLoadSuccess(int code, List<CommentModel> sets) {
                if (getUI() == null || getUI().getEnterBean() == null) {
                    return;
                }
                NEvents events = getUI().getEnterBean().getEvents(getUI().getVPIndex());
                // The fields are cleared before the null check, so a success with a null list
                // leaves zero likes and comments and the view is not told.
                events.likes_count = 0;
                events.comments_count = 0;
                events.likes = new ArrayList<>();
                events.comments = new ArrayList<>();
                events.isLike = false;
                events.isFakeMoments = false;

                if (sets != null) {
                    for (CommentModel son : sets) {
                        if (!son.isEventComment())
                            continue;
                        if (son.isTypeLike()) {
                            events.likes.add(son.createLike());
                            // An inactive like still goes into likes and the count; only an active
                            // like by the current user sets isLike. Example: 3 likes (one active
                            // by the user) and 2 comments give likes_count 3, comments_count 2,
                            // isLike true.
                            if (son.user_id == UserProvider.getUserId() && son.active) {
                                events.isLike = true;
                            }
                        } else {
                            events.comments.add(son);
                        }
                    }

                    events.likes_count = events.likes.size();
                    events.comments_count = events.comments.size();

                    if (getUI() != null) {
                        getUI().paddingLikeAndCmts();
                    }
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
            }
        });
    }

    /**
     * 智能拉取eventId数据
     *  1. 根据Network的情况选择拉取本地还是远端数据
     */
    public void smartLoadEventFromServer(String eventId, String sortType) {
        // UUID ids take the resolution path and offline remote ids read only the database. Online
        // remote ids get placeholders first and then the first server page; both calls return at
        // once and run concurrently.
        if (StringHelper.isUUID(eventId)) {//如果是UUID,先查找远端eventId
            asyncInitDataByEventId(eventId, sortType);
        } else if (!NetworkUtils.isNetAvailable()) {//断网的情况下
            asyncLoadFromDB(eventId, sortType);//只能从本地去取数据了
        } else {
            addFakeMoment(eventId, sortType);
            fastPreLoad10Moments(eventId);
        }
    }

    /**
     * 加入假数据假占位
     */
    private void addFakeMoment(String eventId, String sortType) {
        // Placeholders are built only while the view is at page 1.
        if (getUI() == null || getUI().getNextPage() == null) {
            return;
        }
        if (getUI().getNextPage() != 1) {
            return;
        }

        Single.just(eventId)   //开始把Observerable变为Single
                .map(new Func1<String, List<NMoment>>() {
                    @Override
                    public List<NMoment> call(String eventId) {
                        // This runs on a computation thread and reads the view from there.
                        NEvents events = getUI().getEnterBean().getEvents(getUI().getVPIndex());
                        if (events == null) {
                            return null;
                        }

                        // The count returned here sets how long the list is padded to below.
                        int eventCount = NEventsFactory.getInstance().getEventsIncludeMomentCount(eventId);

                        //loadFailedMoments
                        List<NMoment> failedMoments = NMomentFactory.getInstance().getAllUnUploadedMomentsByEventId(events.id, true);
                        if (failedMoments == null) {
                            failedMoments = new ArrayList<>();
                        }

                        //allMoments
                        List<NMoment> unUpMoments = NMomentFactory.getInstance().getAllUnUploadedMomentsByEventId(events.id, false);
                        Set<String> clientIds = new HashSet<>();
                        if (unUpMoments != null) {
                            for (NMoment tem : failedMoments) {
                                clientIds.add(tem.getClientId());
                            }
                            for (NMoment tem : unUpMoments) {
                                if (clientIds.contains(tem.getClientId())) {
                                    continue;
                                }
                                failedMoments.add(tem);
                                clientIds.add(tem.getClientId());
                            }
                        }

                        if (events.moments == null) {
                            events.moments = new ArrayList<>();
                        }

                        //加入的时候 取差集
                        Set<String> tem = new HashSet<>();
                        for (NMoment moment : events.moments) {
                            tem.add(moment.getClientId());
                        }

                        List<NMoment> allMoments = new ArrayList<>();
                        for (NMoment moment : failedMoments) {
                            if (!tem.contains(moment.getClientId())) {
                                allMoments.add(moment);
                            }
                        }

                        allMoments.addAll(events.moments);

                        // Example: 2 local moments, one already among 5 existing, give an
                        // allMoments size of 6 and a start of 6 - 2 = 4. With a count of 20, the
                        // loop adds 16 empty NMoment objects, 22 entries in all. A start at or
                        // above the count adds none.
                        int loadFailedCounts = allMoments.size() - failedMoments.size();
                        for (int i = loadFailedCounts; i < eventCount; i++) {
                            allMoments.add(new NMoment());
                        }

                        return allMoments;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NMoment>>() {
                    @Override
                    public void onNext(List<NMoment> moments) {
                        super.onNext(moments);
                        if (moments == null || getUI() == null) {
                            return;
                        }
                        // Checked again because the view may have moved past page 1 while the list
                        // was built.
                        if (getUI().getNextPage() == null || getUI().getNextPage() != 1) {
                            return;
                        }

                        NEvents events = getUI().getEnterBean().getEvents(getUI().getVPIndex());
                        if (events != null) {
                            events.moments = moments;
                            // Marking the list as placeholders lets asyncLoadFromDB still replace
                            // it with database data.
                            events.isFakeMoments = true;
                            getUI().refreshData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 快速预拉一页moment
     * 逻辑
     * 1. 因存在失败重传, 需要对allUnUploadedMoments本地缓存记录一次
     * 2. 每次拉取数据前, 如果是下拉刷新, 将合并allUnUploadedMoments到events.moments缓存中
     * 3. 服务端返回的数据和本地的数据有交集, 根据localMomentCache会自动过滤
     */
    public void fastPreLoad10Moments(final String eventId) {
        // Requests the view's next page from the server. On success the response is merged on an
        // io thread and then applied on the main thread: an inactive event is treated as deleted,
        // page 1 replaces the current event's data, and later pages append. Afterwards the
        // response's next page is stored in the view and the response is saved to the database.
        if (getUI() == null || getUI().getNextPage() == null) {
            return;
        }
        // A second call for a page already requested ends here, until a failure or reset changes
        // lastRequestPage.
        if (lastRequestPage == getUI().getNextPage()) {
            return;
        }

        // Example: lastRequestPage 1 and next page 2 leave page = 1 and lastRequestPage = 2. If
        // the request fails, 1 is restored, so asking for page 2 again passes the guard.
        final Integer page = lastRequestPage;
        lastRequestPage = getUI().getNextPage();

        NEventsFactory.getInstance().getEventFromServerWithPage(eventId, getUI().getNextPage(), EVENTS_PAGE_SIZE, new THDataCallback<AlbumSocialData>() {
            @Override
            public void dataLoadSuccess(int code, AlbumSocialData events) {
                if (getUI() == null || getUI().getEnterBean() == null || events == null)
                    return;

                LogHelper.e("fingdoeee", "数据加载成功，当前第" + getUI().getNextPage() + "页");

                Single.just(events)   //开始把Observerable变为Single
                        .map(new Func1<AlbumSocialData, AlbumSocialData>() {
                            @Override
                            public AlbumSocialData call(AlbumSocialData events) {
                                if (events.moments == null) {
                                    events.moments = new ArrayList<>();
                                }

                                //下拉刷新的情况,需要合并本次的moments(服务器下来的)和allUnUploadedMoments缓存(本地数据)的差集(本地多出来的部分moment)
                                if (getUI().getNextPage() == 1) {
                                    //收集服务器数据的clientId
                                    Set<String> tem = new HashSet<>();
                                    for (NMoment moment : events.moments) {
                                        if (!TextUtils.isEmpty(moment.getClientId())) {
                                            tem.add(moment.getClientId());
                                        }
                                    }

                                    //先取一次allUnUploadedMoments,方便去重
                                    List<NMoment> failedMoments = NMomentFactory.getInstance().getAllUnUploadedMomentsByEventId(events.id, true);
                                    if (failedMoments == null) {
                                        failedMoments = new ArrayList<>();
                                    }

                                    //再取allUnUploadedMoments
                                    List<NMoment> allUnUploadedMoments = NMomentFactory.getInstance().getAllUnUploadedMomentsByEventId(events.id, false);
                                    if (allUnUploadedMoments != null) {
                                        //allMoments
                                        for (NMoment tem1 : failedMoments) {
                                            localMomentCache.add(tem1.getClientId());
                                        }
                                        for (NMoment tem1 : allUnUploadedMoments) {
                                            if (localMomentCache.contains(tem1.getClientId())) {
                                                continue;
                                            }
                                            failedMoments.add(tem1);
                                            localMomentCache.add(tem1.getClientId());
                                        }
                                    }

                                    //开始合并,插入到events.moments的顶部
                                    if (!failedMoments.isEmpty()) {
                                        // Inserting at index 0 puts local moments ahead of the
                                        // server's. Setting active to true whenever any local
                                        // moment is merged keeps the deletion branch below from
                                        // running.
                                        events.moments.addAll(0, failedMoments);
                                        events.active = true;
                                    }
                                }

                                return events;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<AlbumSocialData>() {
                            @Override
                            public void onNext(AlbumSocialData e1) {
                                if (getUI() == null || getUI().getEnterBean() == null)
                                    return;

                                // events is the same object as e1, because the map step returns
                                // its input.
                                if (!events.active) {
                                    // Only the id is recorded, the database row removed and the
                                    // view notified; the list shown is left as it is.
                                    GlobalData.gEventsDeleteId = events.id;
                                    //Event已被删除
                                    NEventsFactory.getInstance().deleteNEventsInDBById(events.id);
                                    getUI().eventsIsDeleted();
                                    return;
                                }

                                NEvents nowEvents = getUI().getEnterBean().getEvents(getUI().getVPIndex());
                                LogHelper.e("fingdoeee", "数据加载成功，当前数据" + (events.moments == null ? 0 : events.moments.size()) + "条");
                                if (nowEvents != null && getUI().getNextPage() != null) {
                                    if (getUI().getNextPage() == 1) {
                                        // The old list is cleared and the view reset before change
                                        // merges the server data, so the redraw shows only the new
                                        // page 1.
                                        if (nowEvents.moments != null && !nowEvents.moments.isEmpty()) {
                                            nowEvents.moments.clear();//直接清空
                                        }
                                        getUI().resetData();
                                        nowEvents.change(events);//下拉刷新要merge一次数据
                                        getUI().refreshData();
                                        // The options menu is rebuilt only on the all-data
                                        // timeline index; this needs the view's context to be an
                                        // AppCompatActivity.
                                        if (getUI().getVPIndex() == getUI().getEnterBean().timelineAllDataIndex) {
                                            ((AppCompatActivity) getUI().getContext()).invalidateOptionsMenu();
                                        }
                                        if (events.moments != null) {
                                            asyncPreLoadPhotos(events.moments);
                                        }
                                    } else {
                                        // oldsize is read before appending so the view knows where
                                        // new rows start. Example: 24 shown and 24 returned with 2
                                        // in localMomentCache give 22 appended and
                                        // addLoadMoreData(24, list of 22).
                                        int oldsize = nowEvents.moments.size();//刷新前oldsize
                                        //上拉加载下一页,过滤本地已有的moment
                                        if (localMomentCache.size() != 0) {
                                            List<NMoment> td = new ArrayList<>();
                                            for (NMoment moment : events.moments) {
                                                if (!localMomentCache.contains(moment.getClientId())) {
                                                    td.add(moment);
                                                }
                                            }
                                            nowEvents.moments.addAll(td);
                                            getUI().addLoadMoreData(oldsize, td);
                                        } else {
                                            nowEvents.moments.addAll(events.moments);
                                            getUI().addLoadMoreData(oldsize, events.moments);
                                        }

                                    }
                                }
                                // This also runs when the current event is null; the stored page
                                // drives the next request and the duplicate guard.
                                getUI().setNextPage(events.next_page);

                                ThreadHelper.Companion.runOnBG(() -> {
                                    // The saved response includes any local moments merged into
                                    // page 1.
                                    NEventsFactory.getInstance().addOrUpdateDataToDBNoNotify(events);
                                });
                            }
                        });
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                // On failure the view is told and lastRequestPage goes back to its earlier value,
                // so the same page can be asked for again.
                LogHelper.e("H5c", "E:" + error);
                if (getUI() != null) {
                    getUI().loadMoreFail();
                }
                lastRequestPage = page;
            }
        });

        // This runs as soon as the page request is sent, so likes and comments load in parallel
        // with page 1 instead of after it.
        if (getUI().getNextPage() != null && getUI().getNextPage() == 1) {
            if (getUI().getEnterBean().isShowSocialFunction())
                asyncLoadLikeAndCmtData(eventId);
        }
    }

    /**
     * Checks run in order: blank text, then offline, then a UUID event that is still uploading.
     * The send button is disabled while the request runs and re-enabled on both success and
     * failure. The bar's context must implement ActivitySolteFenInterface.
     */
    public void postCmt(boolean isClick, final String eventId, final BravaVanCmtBar cmtBar) {
        // The text is read once here and is the text sent, even if the bar changes during the
        // request.
        String content = cmtBar.getText();

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            THToast.show(R.string.prompt_content_empty);
            return;
        }

        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off);
            return;
        }

        if (StringHelper.isUUID(eventId)) {
            THToast.show(R.string.image_edit_uploading);
            return;
        }

        ((ActivitySolteFenInterface) cmtBar.getContext()).showDataLoadProgressDialog();
        // Disabled before the request so a second tap cannot send the same text twice.
        cmtBar.setSendBtnEnable(false);

        // The reply target is read from the view at send time and cleared only on success, so a
        // failed post keeps it for a retry.
        NEventsFactory.getInstance().postEventCmts(isClick, eventId, content, getUI().getReplySomeone(), new THDataCallback<CommentModel>() {
            @Override
            public void dataLoadSuccess(int code, CommentModel cmt) {
                if (getUI() != null) {
                    getUI().clearReplySomeone();
                }

                cmtBar.clearContent();
                cmtBar.setSendBtnEnable(true);
                if (getUI() != null) {
                    // Posted sticky, so a subscriber that registers after this still receives the
                    // new comment's id; likes and comments are then reloaded to show it.
                    EventBus.getDefault().postSticky(new BravavanCmtAutoScrollEvent(cmt.id));
                    asyncLoadLikeAndCmtData(eventId);
                }
                ((ActivitySolteFenInterface) cmtBar.getContext()).hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                ((ActivitySolteFenInterface) cmtBar.getContext()).hideProgressDialog();
                cmtBar.setSendBtnEnable(true);

                THToast.show(R.string.apply_request_failed);
            }
        });
    }


    /**
     * Redraws the list without reloading data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetSTSTokenEvent event) {
        getUI().refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeMomentTakenAtGMTEvent event) {
        if (event == null) return;
        // Reloads from the event's stored id and sort type; a still-local UUID id goes through the
        // mapping again.
        NEvents bean = getUI().getEnterBean().getEvents(getUI().getVPIndex());
        asyncInitDataByEventId(bean.id, bean.event_sort);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumSocialContentRefreshFromeServerEvent event) {
        if (event == null) return;
        NEvents bean = getUI().getEnterBean().getEvents(getUI().getVPIndex());
        asyncInitDataByEventId(bean.id, bean.event_sort);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelAllMomentInTagEvent event) {
        // The tag is removed from the enter bean's current event, then the view is redrawn.
        getUI().getEnterBean().getCurrentEvent().removeTags(event.tagId);
        getUI().refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentDBEvent event) {
        // Type 0 adds, 1 deletes and 2 updates a moment. When the event carries a moment and the
        // view reports a month and day, a differing month or day ends handling. A match lets an
        // added moment in even if its event id differs from the current event.
        if (TextUtils.isEmpty(event.momentId)) {
            return;
        }
        if (getUI() == null) {
            return;
        }
        boolean needRefresh = false;
        boolean addInSamePageMonDay = false;
        if (event.moment != null) {
            Integer[] tks = getUI().getEventMonthAndDays();
            if (tks != null) {
                if (tks[0] != event.moment.months
                        || tks[1] != event.moment.days) {
                    return;
                } else {
                    addInSamePageMonDay = true;
                }
            }
        }

        NEvents nowEvents = getUI().getEnterBean().getEvents(getUI().getVPIndex());
        List<NMoment> moments = nowEvents.moments;
        if (moments == null) {
            return;
        }
        switch (event.type) {
            case 0: //新增
                if (event.moment == null
                        || (!event.moment.event_id.equals(nowEvents.id) && !addInSamePageMonDay)) {
                    break;
                }

                if (moments.add(event.moment)) {
                    needRefresh = true;
                    // Collections.reverseOrder sorts by NMoment's natural ordering, reversed, so
                    // the whole list is re-sorted after each add.
                    Collections.sort(moments, Collections.reverseOrder());
                }
                break;
            case 1: //删除
                // Deletes by server id, stops at the first match and lowers the video or picture
                // count to match.
                Iterator<NMoment> iterator = moments.iterator();
                while (iterator.hasNext()) {
                    NMoment tem = iterator.next();
                    if (event.momentId.equals(tem.id)) {
                        iterator.remove();

                        if (tem.isVideo()) {
                            nowEvents.videos_count--;
                        } else {
                            nowEvents.pictures_count--;
                        }

                        needRefresh = true;
                        break;
                    }
                }
                break;
            case 2: //更新
                if (event.moment != null) {
                    // Updates the first moment with the same server id in place through change.
                    for (NMoment tem : moments) {
                        if (event.momentId.equals(tem.id)) {
                            tem.change(event.moment);
                            needRefresh = true;
                            break;
                        }
                    }
                }
                break;

        }

        // Example: three changes 200 ms apart give a single redraw 1000 ms after the third.
        if (needRefresh) {
            if (latestRefreshTask != null) {
                latestRefreshTask.cancel();
            }
            latestRefreshTask = ThreadHelper.Companion.postOnUIDelayed(() -> {
                if (getUI() != null) {
                    getUI().refreshData();
                }
            }, 1000);
        }
    }

    /**
     * 10张图片触发
     *
     * @param data
     */
    private void asyncPreLoadPhotos(List<NMoment> data) {
        // Needs at least 10 moments and a device that is not low-performance. One small picture is
        // preloaded every 500 ms on a new thread, so 24 moments take about 12 seconds. The loop
        // stops when the view is gone, the pager leaves the all-data timeline index, or a moment
        // has a null id.
        if (data == null || data.size() < 10 || DeviceUtils.isLowPerformanceDevice()) {
            return;
        }

        new Thread(() -> {
            try {
                for (NMoment son : data) {
                    if (getUI() == null || getUI().getEnterBean() == null || getUI().getVPIndex() != getUI().getEnterBean().timelineAllDataIndex) {
                        break;
                    }
                    if (son.id == null) {
                        break;
                    }
                    ImageLoaderHelper.getInstance().preLoad(son.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL));
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable tth) {
            }
        }).start();
    }

    @Override
    public void destory() {
        // Ends the bus registration made in the constructor; afterwards no handler in this class
        // receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * True only for exactly "desc", case-sensitive; null, empty and every other value give false.
     */
    private boolean isDescSortType(String sortType) {

        if (TextUtils.isEmpty(sortType)) {
            return false;
        }
        if ("desc".equals(sortType)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Clears only the duplicate-request guard, so the next fastPreLoad10Moments call sends a
     * request even for the same page; localMomentCache is kept.
     */
    public void reset() {
        lastRequestPage = null;
    }
}
