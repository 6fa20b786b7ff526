/*
 * Drives the home timeline list for the current baby. On construction it binds itself to the view
 * and registers with the default EventBus, and destory unregisters it, so each instance needs one
 * destory call to stop receiving events. A pull-down refresh runs on the prime thread and reloads
 * the next event page, the notifications, the baby record and its count, then reports completion
 * to the view on the UI thread. The count load compares the server count with the cached one to
 * raise a new-message flag. Bus handlers run on the main thread and mostly forward event data to
 * the view, often only when the event's baby matches the one shown.
 */
package com.seltanex.soltefen.views.home.list.presenters;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.RecommendUploadHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.BabyCountOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.TimeLineScrollEvent;
import com.seltanex.soltefen.clear.beans.DiskClearEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.event.NotificationReadEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.event.PollNotificationEvent;
import com.seltanex.soltefen.views.home.MainHome.ad.event.ADHomeListCloseEvent;
import com.seltanex.soltefen.views.home.MainHome.ad.event.ADHomeListGetEvent;
import com.seltanex.soltefen.views.home.event.FirstLoadDataEvent;
import com.seltanex.soltefen.events.NoticeParentUploadEvent;
import com.seltanex.soltefen.events.PostRichTextToTCAnimEndEvent;
import com.seltanex.soltefen.events.RefreshHomeListHintEvent;
import com.seltanex.soltefen.views.home.event.ScrollToTopEvent;
import com.seltanex.soltefen.models.eventbus.ObmetixCreateEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListGetDataDoneEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListLoadingStateEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListShopBannerEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeNEventChangeEvent;
import com.seltanex.soltefen.views.home.list.contracts.HomeListContract;
import com.seltanex.soltefen.views.milestone.event.BabyUpdateEvent;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.widgets.NoticeParentUploadView;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeListPresenter extends BaseUIHelper<HomeListContract.View> implements HomeListContract.Presenter {

    /**
     * The presenter gets bus events from here until destory is called.
     */
    public HomeListPresenter(HomeListContract.View ui) {
        super(ui);
        ui.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setFirstItemDataInfo(NEvents data) {
        // The view may already be detached, so getUI() is checked for null before the data is
        // forwarded.
        if(getUI() != null) {
            getUI().setFirstItemDataInfo(data);
        }
    }

    @Override
    public void checkBabyHasUnuploadedPhotos(long babyId, DataCallback<RecommendUploadEvent> callback) {
        // With a null callback there is nowhere to deliver the analysis result, so nothing is
        // started.
        if(callback == null)
            return;

        RecommendUploadHelper.analysis(callback);
    }

    @Override
    public void onPullDownToRefresh() {
        // Without a baby there is nothing to reload, so the view is told at once that data loading
        // is done.
        if(getUI().getBaby() == null) {
            getUI().getDataDone();
            return;
        }

        // The reload steps below run in order on the prime thread; only the final getDataDone is
        // posted back to the UI thread.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // The id is read once, so every load below targets the same baby even if the view
                // switches baby meanwhile.
                long babyId = getUI().getBaby().id;
                // A failed page rebuild is only logged, so the remaining refresh steps still run.
                try {
                    NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(babyId);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                NotificationManager.getInstance().loadData(false, null);

                // A fetched baby record updates both the provider cache and the view. A failure
                // does nothing, so the previous baby info stays on screen.
                BabyServerFactory.getBabyById(babyId, new THDataCallback<Baby>() {
                    @Override
                    public void dataLoadSuccess(int code, Baby baby) {
                        BabyProvider.getInstance().updateBaby(baby);
                        if (getUI() != null) {
                            getUI().setBabyInfo(baby);
                        }
                    }

                    @Override
                    public void dataLoadFail(int code, ServerError error) {

                    }
                });

                // The count reload runs on its own io thread, so its result may arrive after
                // getDataDone below.
                getBabyInfoToRefresh(babyId);

                // On the second pull-down refresh, check whether to notice parents to upload
                GlobalData.onPullDownRefreshCount++;
                // Only the refresh that takes the counter from 1 to exactly 2 posts the event;
                // going from 2 to 3 or higher posts nothing.
                if(GlobalData.onPullDownRefreshCount == 2) {
                    EventBus.getDefault().post(new NoticeParentUploadEvent(babyId));
                }

                // Completion is reported once the synchronous steps are done, while the baby and
                // count callbacks may still be pending.
                ThreadHelper.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getUI() != null) {
                            getUI().getDataDone();
                        }
                    }
                });
            }});
    }

    /**
     * Loads the count on an io thread and delivers it on the main thread. The server is asked each
     * time and its count is compared with the cached one; on any error the cache is read instead,
     * which may give null.
     */
    @Override
    public void getBabyInfoToRefresh(long babyId) {
        Single.just(babyId)
                .map((Func1<Long, BabyCount>) babyId1 -> {
                    BabyCount oCircle;

                    try {
                        // The cached count is read before the server call so it can be compared
                        // with the fresh one, which then overwrites the cache.
                        BabyCount oldCircle = BabyCountOfflineDBA.getInstance().getData(babyId1);
                        oCircle = BabyServerFactory.getBabyCount(babyId1);

                        BabyCountOfflineDBA.getInstance().addData(babyId1, oCircle);
                        // 显示 新消息的红点 提示
                        if(oldCircle!=null&&oCircle!=null){
                            // When isHasNew reports a change, the per-baby key (the baby id as a
                            // string) is set to 1 and the shared circle_friends counter goes up by
                            // one; for example, 0 becomes 1 on the first change.
                            if(oldCircle.isHasNew(oCircle)){
                                SoltefenKVProvider.getInstance().putUserKVInt(babyId+"",1);
                                int count = SoltefenKVProvider.getInstance().getUserKVInt("circle_friends",0);
                                SoltefenKVProvider.getInstance().putUserKVInt("circle_friends", ++count);
                            }
                        }

                    } catch (Exception e) {
                        // If the server call itself threw, addData never ran, so the cache still
                        // holds the old count that is returned here.
                        oCircle = BabyCountOfflineDBA.getInstance().getData(babyId1);
                    }

                    return oCircle;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BabyCount>() {
                    @Override
                    public void onNext(BabyCount myBabyCount) {
                        super.onNext(myBabyCount);
                        // A count is applied only if it belongs to the baby still shown, so a late
                        // result for a previously selected baby is dropped, and so is a null from
                        // the fallback.
                        if(getUI() != null && getUI().getBaby() != null && myBabyCount != null && getUI().getBaby().getId() == myBabyCount.baby_id) {
                            getUI().setBabyRelativeInfo(myBabyCount);
                            EventBus.getDefault().post(new BabyUpdateEvent(myBabyCount));
                        }
                    }
                });
    }

    @Override
    public RecyclerView.OnScrollListener getOnScrollListener() {
        // Each call creates a new listener that holds this presenter.
        return new HomeListScrollListener(this);
    }

    /**
     * Resume flag set by the view and read back through isViewResume; it is false until
     * setViewIsResume(true) is called.
     */
    private boolean mViewIsResume = false;
    @Override
    public void setViewIsResume(boolean isResume) {
        this.mViewIsResume = isResume;
    }

    @Override
    public boolean isViewResume() {
        return mViewIsResume;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullDownToRefreshEvent event) {
        // A refresh posted on the bus takes the same path as a user pull-down.
        onPullDownToRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMomentContentEvent event) {
        // Events that carry no moment are ignored.
        if(event.moment == null)
            return;

        getUI().onMomentChange(event.moment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeListGetDataDoneEvent event) {
        // A completion for a baby other than the current one is ignored, so a late load cannot
        // stop the loading indicators of the baby shown.
        if(event.babyId == BabyProvider.getInstance().getCurrentBabyId()) {
            getUI().getDataDone();
            getUI().showOrHideFirstLoadingAnimate(false, -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeNEventChangeEvent event) {
        getUI().onEventChange(event.data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ObmetixCreateEvent event) {
        getUI().insertObmetix(event.bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeListJumpToEvent event) {
        // scrollToBottom wins over smoothScrollToTop; when neither is set, the month and day
        // fields pick the target.
        if(event.scrollToBottom) {
            getUI().scrollToBottom();
        } else if(event.smoothScrollToTop) {
            getUI().smoothScrollToPosition(0);
        } else {
            getUI().scrollToMonthAndDay(event.month, event.day);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollToTopEvent event) {
        // Only index 0 scrolls this list; events with any other index are ignored.
        if(event.index == 0) {
            getUI().smoothScrollToPosition(0);
        }
    }

    @Override
    public void showNullContent(boolean isNull) {
        // Returning when the view already shows the requested state avoids showing or hiding the
        // empty view twice.
        if(getUI().isNullContentShowing() == isNull)
            return;

        if(isNull) {
            getUI().showNullContent();
        } else {
            getUI().hideNullContent();
        }
    }

    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeListLoadingStateEvent event) {
        getUI().setLoadingState(event.showFlag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabySwitchEvent event) {
        long babyId = event.babyId;
        // An id of -1 stands for the current baby from BabyProvider. An id with no known baby
        // leaves the view unchanged.
        if(babyId == -1)
            babyId = BabyProvider.getInstance().getCurrentBabyId();

        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        if (baby == null)
            return;

        getUI().setBaby(baby);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyEditEvent event) {
        // An edit to the baby on screen is handled as a switch to that same baby, so the view gets
        // the edited record from BabyProvider through setBaby.
        if(getUI() != null && getUI().getBaby() != null && getUI().getBaby().getId() == event.babyId) {
            onEvent(new BabySwitchEvent(event.babyId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeParentUploadEvent event) {
        if(getUI() != null && getUI().getBaby() != null && getUI().getBaby().getId() == event.babyId) {
            NoticeParentUploadView.checkHasNoticeParentUpload(event.babyId, new DataCallback<NoticeParentUploadView.NoticeParentInfo>() {
                @Override
                public void dataLoadSuccess(NoticeParentUploadView.NoticeParentInfo data, Object... ext) {
                    // The notice appears only for a positive day value; zero or less shows
                    // nothing, and so does a failed check.
                    if(data.day > 0) {
                        getUI().showNoticeParentUpload(data);
                    }
                }

                @Override
                public void dataLoadFail(Object... extras) {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ADHomeListGetEvent event) {
        // A null or empty list clears the ads with insertAD(null). A non-empty list is inserted
        // only while a baby is set.
        if(event.ads != null && event.ads.size() != 0) {
            if(getUI().getBaby() != null) {
                long baby_id = getUI().getBaby().id;
                getUI().insertAD(event.ads);
            }
        } else {
            getUI().insertAD(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ADHomeListCloseEvent event) {
        // Close events that carry no ad are ignored.
        if(event.ad != null)
            getUI().onADClosed(event.ad);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiskClearEvent event) {
        // Disk-clear results go to the shared hint presenter singleton, not to this view.
        HomeNotificationHintPresenter.getInstance().setDiskClear(event.bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostRichTextToTCAnimEndEvent event) {
        // The local delete runs on the prime thread, while the server delete starts at once from
        // the main thread with no callback, so the two are not ordered against each other.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                NMomentFactory.getInstance().deleteMoment(event.momentId);
            }
        });
        NMomentFactory.getInstance().deleteMomentOnServer(event.momentId, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshHomeListHintEvent event) {
        if(getUI() != null) {
            getUI().refreshNotificationHint();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PollNotificationEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationReadEvent event) {
        // Reading the notifications resets the unread count shown to zero.
        getUI().setUnReadMsgCount(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeListShopBannerEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstLoadDataEvent event) {
        // Shows the first-load animation for the event's baby; a matching HomeListGetDataDoneEvent
        // hides it later.
        if(getUI() != null)
            getUI().showOrHideFirstLoadingAnimate(true, event.babyId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeLineScrollEvent event) {
    }


}
