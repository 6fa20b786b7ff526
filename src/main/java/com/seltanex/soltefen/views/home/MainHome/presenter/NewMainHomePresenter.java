/*
 * Drives the main home screen for the selected baby. It keeps that baby in mBaby, tells the view
 * which controls to show, and starts background fetches whose results reach the screen either
 * through the view or as EventBus events. switchToBaby and preSwitchBaby are the entry points that
 * set mBaby and fan out work, while loadData passes loading on to a separate data handler.
 * Background work runs on RxJava io or computation schedulers and returns to the main thread
 * before the view is used. The banner and disk clear subscriptions are replaced on each new run
 * and cancelled, along with both handlers, in destory.
 */
package com.seltanex.soltefen.views.home.MainHome.presenter;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ShopBanner;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.db.dba.BabyOfflineDBA;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.db.dba.ShopBannerDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.clear.beans.DiskClearBean;
import com.seltanex.soltefen.clear.beans.DiskClearEvent;
import com.seltanex.soltefen.views.baby.skin.helper.SkinUtils;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.home.MainHome.BindWechatGuideFragment;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.seltanex.soltefen.views.home.MainHome.helper.SolteFenTipsHelper;
import com.seltanex.soltefen.events.BabyListRefreshEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListGetDataDoneEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListShopBannerEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.RefreshMailboxListEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.DialogRenewVIP;
import com.seltanex.soltefen.controls.DialogToAddBaby;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseThreadInnerClass;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewMainHomePresenter extends BaseUIHelper<NewMainHomeContract.View> implements NewMainHomeContract.Presenter {

    /**
     * Selected baby; stays null until setBaby, preSwitchBaby, switchToBaby or refreshBaby fills
     * it, and switchToBaby treats null as having no baby at all.
     */
    private Baby mBaby;
    /**
     * Set on the first call to showBindWechatGuide whatever the outcome, so the guide is
     * considered at most once per presenter instance.
     */
    private boolean mSkipBindWechatGuide;

    /**
     * Pending read-check for a shop banner; cancelled when a newer banner arrives and in destory.
     */
    private Subscription adSubscription;
    /**
     * Pending delayed disk clear check; cancelled when a new check is scheduled and in destory.
     */
    private Subscription checkDiskClearSubscription;

    private NewMainHomeEventHandler mEventBusHanderl;
    private NewMainHomeDataHandler mDataHandler;

    public NewMainHomePresenter(NewMainHomeContract.View view) {
        super(view);
        // The presenter registers itself on the view before the two helpers are built, and each
        // helper gets both the view and this presenter.
        view.setPresenter(this);
        mEventBusHanderl = new NewMainHomeEventHandler(view, this);
        mDataHandler = new NewMainHomeDataHandler(view, this);
    }

    @Override
    public void setBaby(Baby baby) {
        this.mBaby = baby;
    }

    @Override
    public void preSwitchBaby(final long bID) {
        getUI().showDataLoading(true);

        if(getUI().isAppHomepage()) {//在首页
            // Posted before setCurrentBabyId changes the provider, so this event carries the id of
            // the baby being left, not of bID.
            EventBus.getDefault().post(new HomeListGetDataDoneEvent(BabyProvider.getInstance().getCurrentBabyId()));

            // The provider's current baby is switched first and mBaby is then read back from it,
            // so mBaby can be null if the provider has no baby for bID.
            BabyProvider.getInstance().setCurrentBabyId(bID);
            this.mBaby = BabyProvider.getInstance().getCurrentBaby();

            getUI().setNavState(Integer.MAX_VALUE);
            //重置下拉刷新次数
            GlobalData.onPullDownRefreshCount = 0;
            //清除当前缓存的event对象
            NEventsFactory.getInstance().clearEventsMemoryCache();
            EventBus.getDefault().post(new RefreshMailboxListEvent());
            EventBus.getDefault().post(new DiskClearEvent());
            //获取切换宝宝后，必要的后台数据
            if(mBaby != null)
                getSomeDataFromServerWhenBabySwitch(bID);
        }
    }

    @Override
    public void loadData(long babyId) {
        // Requires mBaby to be set while the handler exists; the id handed on is taken from mBaby.
        if(mDataHandler != null)
            mDataHandler.loadData(mBaby.id);
    }

    private void getSomeDataFromServerWhenBabySwitch(final long bID) {
        // Only a banner whose baby_id equals bID is used; a null banner or one for another baby
        // posts an event carrying null instead.
        NormalServerFactory.getShopBanner(bID, new THDataCallback<ShopBanner>() {
            @Override
            public void dataLoadSuccess(int requestId, ShopBanner shopBanner) {
                if (shopBanner != null && shopBanner.baby_id == bID) {
                    // Cancelling the earlier check keeps a late result from a previous switch from
                    // posting its banner.
                    if(adSubscription != null)
                        adSubscription.unsubscribe();
                    //在子线程查询横幅是否已读
                    adSubscription = Single.just(shopBanner.id)
                            .map(new Func1<String, Boolean>() {
                                @Override
                                public Boolean call(String s) {
                                    // True when ShopBannerDBA has no read mark for this banner id,
                                    // so the banner event is posted only for unread banners.
                                    return !ShopBannerDBA.getInstance().isReadThisShopBanner(s);
                                }
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<Boolean>() {

                                @Override
                                public void onNext(Boolean isImportMoment) {
                                    if (isImportMoment)
                                        EventBus.getDefault().post(new HomeListShopBannerEvent(shopBanner));
                                }
                            });
                }else{
                    EventBus.getDefault().post(new HomeListShopBannerEvent(null));
                }
            }

            @Override
            public void dataLoadFail(int requestId, ServerError error) {

            }
        });
    }

    @Override
    public void switchToBaby() {
        // Resets the pull-down count for the baby being shown; mBaby falls back to the provider's
        // current baby when nothing was set.
        GlobalData.onPullDownRefreshCount = 0;
        if(mBaby == null)
            mBaby = BabyProvider.getInstance().getCurrentBaby();

        // With no baby, the screen shows only the add-baby tip, and the drawer, search and FAB are
        // turned off.
        if(mBaby == null) {
            getUI().showFAB(false);
            getUI().showAddBabyTip(true);

            getUI().setRightDrawerEnable(false);
            getUI().showDataLoading(false);
            getUI().showSearchBtn(false);
            getUI().refreshTabRedPointState();
        }else{
            getUI().setRightDrawerEnable(true);

            getUI().refreshBottomTabTheme(mBaby.id);
            loadData(mBaby.id);

            // Search and bottom UI appear only for a baby that is not a buddy and when a user id
            // other than -1 is present.
            if(mBaby.isBuddy()) {
                getUI().showSearchBtn(false);
                getUI().showBottomUI(false);
            }else if(UserProvider.getUserId() == -1L){
                getUI().showSearchBtn(false);
                getUI().showBottomUI(false);
            }else{
                getUI().showSearchBtn(true);
                getUI().showBottomUI(true);
            }
            if (this.mBaby != null) {
                // Fetches a fresh copy of the baby, stores it in the provider and picks the skin
                // from it.
                BabyServerFactory.getBabyById(this.mBaby.getId(), new THDataCallback<Baby>() {
                    @Override
                    public void dataLoadSuccess(int requestId, final Baby data) {
                        if (data == null) {
                            return;
                        }
                        BabyProvider.getInstance().updateBaby(data);
                        final long themeId = data.theme_id;

                        // The string test matches theme id 8. Examples: theme 8 gives -1; theme 3
                        // on a VIP account gives 3; theme 3 on a non-VIP account gives -1.
                        SkinUtils.loadSoltefenSkin("8".equals("" + themeId) || !data.isVipAccount() ? -1 : themeId);
                    }

                    @Override
                    public void dataLoadFail(int requestId, ServerError error) {
                        // On failure the cached theme_id of mBaby is used directly, without the
                        // VIP or theme 8 check.
                        SkinUtils.loadSoltefenSkin(NewMainHomePresenter.this.mBaby.theme_id);
                    }
                });
            }

            // Work that only makes sense while the home page is shown.
            if(getUI().isAppHomepage()) {//在首页
                NormalServerFactory.getUnreadCount(mBaby.getId(), null, null);
                getUI().refreshTabRedPointState();
                showBindWechatGuide();
                getUI().showAddBabyTip(false);
                checkShouldShowNotice(mBaby.id);
                // Old tips are cleared before the request, so a previous baby's tips never stay
                // visible.
                getUI().setBravavanTips(null);
                // The id is captured here, so the tips are stamped with the baby they were
                // requested for even if mBaby changes before the result arrives.
                final long tmpBid = mBaby.id;
                if(tmpBid == -1)
                    return;
                
                NEventsFactory.getInstance().getBravavanHomeTipsBean(mBaby.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<BravaVanHomeTipsBean>() {

                            @Override
                            public void onNext(final BravaVanHomeTipsBean tips) {
                                // The view may be gone by the time the result reaches the main
                                // thread.
                                if(tips == null || getUI() == null)
                                    return;

                                tips.babyId = tmpBid;
                                getUI().setBravavanTips(tips);
                            }
                        });
            }
        }
    }

    @Override
    public Baby getBaby() {
        return mBaby;
    }

    @Override
    public long getBabyId() {
        // -1 stands for no baby; other methods in this class also use it for that.
        return mBaby != null ? mBaby.getId() : -1l;
    }

    @Override
    public void refreshBaby() {
        // Reloads the same baby id from the provider; with no baby yet, takes the provider's
        // current baby.
        if(mBaby != null)
            mBaby = BabyProvider.getInstance().getBabyById(mBaby.getId());
        else
            mBaby = BabyProvider.getInstance().getCurrentBaby();
    }

    @Override
    public void toUploadBirthdayPhotos() {
        // Passes -1 when no baby is selected.
        NewPhotoLocalGridActivity.launchActivity(getUI().getContext(), getBabyId(), true);
    }

    @Override
    public void checkBabyMissByOOM() {
        // Runs only when an auth token exists but the provider has not finished loading babies.
        if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken()) && !BabyProvider.getInstance().isLoaded()) {
            Single.just(0L)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long s) {
                        boolean baybLoaded;
                        // Polls isLoaded up to six times with 250 ms sleeps between checks. With
                        // count 5, each failed check sleeps while count-- is above zero (5, 4, 3,
                        // 2, 1); the sixth check breaks. The wait is at most 1250 ms, on the
                        // computation scheduler so the main thread is not blocked.
                        int count = 5;

                        do {
                            baybLoaded = BabyProvider.getInstance().isLoaded();

                            if(!baybLoaded && count-- > 0) {
                                try {
                                    Thread.sleep(250);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                break;
                            }
                        }while (true);

                        return baybLoaded;
                    }
                }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Boolean>() {

                        @Override
                        public void onNext(Boolean isBabyLoaded) {
                            // Once loaded, the selection is refreshed, the baby list is told to
                            // refresh, and the view reloads its initial data.
                            if(isBabyLoaded){
                                refreshBaby();
                                EventBus.getDefault().post(new BabyListRefreshEvent());
                                getUI().loadInitData();
                            }else{
                                // If the babies still are not loaded, the offline baby table is
                                // read through BabyOfflineDBA.
                                BabyOfflineDBA.getInstance().getAllData();
                            }
                        }
                    });
        }
    }

    @Override
    public void checkShouldShowNotice(long babyId) {
        // Notices currently consist only of the disk clear check.
        checkHasSpaceCanBeFree(babyId);
    }

    /**
     * Baby ids that already got the renew dialog during this presenter's life; created on first
     * use.
     */
    private Set<Long> vipExpireDialogShownBabySet;

    @Override
    public void showVipExpireDialog(long bID) {
        // Shows the renew dialog at most once per baby id for each presenter instance.
        if(!getVipExpireDialogShownBabySet().contains(bID)) {
            new DialogRenewVIP(getUI().getContext(), bID).show();
            getVipExpireDialogShownBabySet().add(bID);
        }
    }

    @Override
    public void removeRecommendUpload() {
        getUI().removeRecommendUpload();
    }

    private Set<Long> getVipExpireDialogShownBabySet() {
        if(this.vipExpireDialogShownBabySet == null)
            this.vipExpireDialogShownBabySet = new HashSet<>(2);
        return vipExpireDialogShownBabySet;
    }

    @Override
    public void checkHasSpaceCanBeFree(final long babyId) {
        // Only the latest scheduled check may run, so a quick baby switch does not post an event
        // for the previous id.
        if(checkDiskClearSubscription != null)
            checkDiskClearSubscription.unsubscribe();

        checkDiskClearSubscription = Schedulers.io()
                .createWorker()
                .schedule(new Action0() {
                    @Override
                    public void call() {

                        try {
                            // The check waits 2 s on an io worker thread before reading any state.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        long uploadTime = SoltefenKVProvider.getInstance().getUserKVLong("LAST_UPLOAD_TIME", 0L);

                        // A stored upload time from an earlier day stops the check; 0, meaning
                        // nothing stored, lets it go on.
                        if(uploadTime > 0 && !DateHelper.isToday(uploadTime)) {
                            return;
                        }

                        boolean needCheckDiskClear = SoltefenKVProvider.getInstance().getAppKV().getBoolean("showClearActivity", true);

                        // The clear event is posted only when the showClearActivity flag is true
                        // (default true), no upload task is pending, and the baby id is positive.
                        if(needCheckDiskClear && !THUploadTaskManager.getInstance().hasUnuploadTask()) {
                            if(babyId > 0) {
                                DiskClearBean bean = NMomentUploadedDaoOfflineDBA.getInstance().getAllUploadedMarks(babyId);

                                EventBus.getDefault().post(new DiskClearEvent(bean));
                            }
                        }
                    }
                });
    }

    @Override
    public void checkBabyCreateTips() {

        // The 1000 ms delay runs on the UI thread; the runnable reaches the presenter through
        // getReference.
        ThreadHelper.postUIThreadDelayed(new CheckAddBabyGuideRunnable(this), 1000);
    }

    static class CheckAddBabyGuideRunnable extends BaseThreadInnerClass<NewMainHomeContract.Presenter> {
        public CheckAddBabyGuideRunnable(NewMainHomeContract.Presenter reference) {
            super(reference);
        }

        @Override
        public void run() {
            // When getReference returns null, nothing is shown.
            if(getReference() == null)
                return;

            getReference().showAddBabyTips();
        }
    }

    @Override
    public void showAddBabyTips() {
        // A set Global.getNoBabyTips flag turns the add-baby dialog off entirely.
        if(Global.getNoBabyTips())
            return;

        Single.just(0)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {
                        // Returns -1 when babies are not loaded or the buddy/baby rule fails;
                        // otherwise returns the home tab position.
                        if(!BabyProvider.getInstance().isLoaded())
                            return -1;

                        long babyCount = BabyProvider.getInstance().getBabyCount();
                        long buddyCount = BabyProvider.getInstance().getBuddyCount();

                        if(buddyCount > 0 && babyCount == 0)
                            return getUI().getHomeActivityTabPosition();
                        return -1;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer value) {
                        // The dialog opens only for tab position 0. Example: 0 babies, 2 buddies,
                        // tab 0 shows it; tab 1 or any own baby does not.
                        if (value == 0) {
                            final DialogToAddBaby dlg = new DialogToAddBaby();
                            dlg.show(getUI().getFragmentManager());
                        }
                    }
                });
    }

    @Override
    public boolean isAppHomepage() {
        return getUI().isAppHomepage();
    }

    public boolean showBindWechatGuide() {
        if(mSkipBindWechatGuide)
            return false;
        mSkipBindWechatGuide = true;
        // Requires a mainland, non-oversea account with a current baby, no account for the
        // "wechat" platform, and an API handle that reports the app installed.
        if(Global.isMainland() && !Global.isOverseaAccount() && BabyProvider.getInstance().getCurrentBaby() != null
                && !AuthenticationsModel.getAuthenticationsModel().haveAccountByPlat("wechat")
                && SNSShareHelper.mIwxapi != null && SNSShareHelper.mIwxapi.isWXAppInstalled()) {

            long lastTime = SoltefenKVProvider.getInstance().getAppKV().getLong("bind_wechat_guide_lastTime", 0);
            // At most one try per day. The time is stored before the remaining checks, so the very
            // first call (lastTime 0) only records the day and shows nothing.
            if(DateHelper.isToday(lastTime))
                return false;
            SoltefenKVProvider.getInstance().putAppKVLong("bind_wechat_guide_lastTime", System.currentTimeMillis());
            if(lastTime == 0) {
                //首次不触发
                return false;
            }

            // Showings are counted per user id and capped at 3. Example: day 1 records the day
            // only; days 2, 3 and 4 show the guide with counts 1, 2 and 3; later days return
            // false.
            int displayCount = SoltefenKVProvider.getInstance().getAppKV().getInt("bind_wechat_guide_count_" + UserProvider.getUserId(), 0);
            if(displayCount >= 3)
                return false;

            BindWechatGuideFragment fragment = BindWechatGuideFragment.instance();
            fragment.show(getUI().getFragmentManager(), null);
            SoltefenKVProvider.getInstance().putAppKVInt("bind_wechat_guide_count_" + UserProvider.getUserId(), displayCount+1);

            return true;
        }

        return false;
    }

    @Override
    public void destory() {
        // After destory both handlers are null, so loadData does nothing from then on.
        if(mEventBusHanderl != null) {
            mEventBusHanderl.destory();
            mEventBusHanderl = null;
        }

        if(mDataHandler != null) {
            mDataHandler.destory();
            mDataHandler = null;
        }

        if(adSubscription != null)
            adSubscription.unsubscribe();

        if(checkDiskClearSubscription != null)
            checkDiskClearSubscription.unsubscribe();

        // The tips helper is fetched through getInstance with the view and then destroyed.
        SolteFenTipsHelper.getInstance(getUI()).destroy();
    }

    @Override
    public void closeDrawer() {
        getUI().closeDrawer();
    }
}
