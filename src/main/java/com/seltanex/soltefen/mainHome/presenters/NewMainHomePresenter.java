/*
 * Drives the main home screen for the selected baby: it switches babies, picks which home UI parts
 * to show, and runs background checks whose results reach the view directly or as EventBus events.
 * Its state is the cached baby, two helper objects built in the constructor, and two Rx
 * subscriptions that are replaced on each new request and cancelled in destory. A switch usually
 * runs preSwitchBaby, which moves the provider's current baby and clears home data, then
 * switchToBaby, which loads data, refreshes the theme and runs the one-time guides. Slow checks
 * run on Rx io or computation threads and report back on the Android main thread.
 */
package com.seltanex.soltefen.mainHome.presenters;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.clear.beans.DiskClearBean;
import com.seltanex.soltefen.clear.beans.DiskClearEvent;
import com.seltanex.soltefen.controls.DialogRenewVIP;
import com.seltanex.soltefen.controls.DialogToAddBaby;
import com.seltanex.soltefen.db.dba.BabyOfflineDBA;
import com.seltanex.soltefen.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.db.dba.ShopBannerDBA;
import com.seltanex.soltefen.events.BabyListRefreshEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ShopBanner;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.skin.SkinUtils;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.home.MainHome.BindWechatGuideFragment;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListGetDataDoneEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListShopBannerEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.RefreshMailboxListEvent;
import com.seltanex.soltefen.views.tip.SolteFenTipsHelper;
import com.soltefen.thcommon.SharedPreferenceProvider;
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

public class NewMainHomePresenter extends BaseUIHelper<NewMainHomeContract.View> implements NewMainHomeContract.Presenter{

    /**
     * Both helpers get the same view and this presenter in the constructor and are set to null in
     * destory, so loadData does nothing after the presenter is destroyed.
     */
    private NewMainHomeEventHandler mEventBusHanderl;
    private NewMainHomeDataHandler mDataHandler;

    /**
     * Cached selected baby; null means there is no baby yet, which switchToBaby answers by showing
     * the add-baby tip instead of content.
     */
    private Baby mBaby;
    /**
     * Set on the first call to showBindWechatGuide, so the guide is checked at most once per
     * presenter instance.
     */
    private boolean mSkipBindWechatGuide;
    /**
     * Holds only the latest banner read-state lookup; each new banner response cancels the
     * previous lookup so an older result cannot post after a newer one.
     */
    private Subscription adSubscription;
    private Subscription checkDiskClearSubscription;
    /**
     * Baby ids whose renew-VIP dialog this presenter has already shown; created lazily through
     * getVipExpireDialogShownBabySet.
     */
    private Set<Long> vipExpireDialogShownBabySet;

    public NewMainHomePresenter(NewMainHomeContract.View ui) {
        super(ui);
        // Registers this presenter with the view before the two helpers are built from the same
        // view.
        ui.setPresenter(this);

        mEventBusHanderl = new NewMainHomeEventHandler(ui, this);
        mDataHandler = new NewMainHomeDataHandler(ui, this);
    }

    @Override
    public void setBaby(Baby baby) {
        mBaby = baby;
    }

    @Override
    public void preSwitchBaby(long babyId) {
        // The loading state is shown even when the view is not the app homepage, in which case
        // nothing else happens.
        getUI().showDataLoading(true);
        if(getUI().isAppHomepage()) {
            // Posted with the id of the baby being left, before the provider's current id changes,
            // so listeners get the old baby's id.
            EventBus.getDefault().post(new HomeListGetDataDoneEvent(BabyProvider.getInstance().getCurrentBabyId()));
            BabyProvider.getInstance().setCurrentBabyId(babyId);
            mBaby = BabyProvider.getInstance().getCurrentBaby();

            // Resets the navigation state, the pull-down refresh counter and the cached moment
            // events so nothing from the previous baby carries over.
            getUI().setNavState(Integer.MAX_VALUE);
            GlobalData.onPullDownRefreshCount = 0;
            NEventsFactory.getInstance().clearAllEvents();

            // Asks the mailbox list and disk-clear listeners to refresh for the new baby.
            EventBus.getDefault().post(new RefreshMailboxListEvent());
            EventBus.getDefault().post(new DiskClearEvent());

            // The provider may have no baby for this id, in which case no server data is fetched.
            if(mBaby != null) {
                getSomeDataFromServerWhenBabySwitch(babyId);
            }
        }
    }

    @Override
    public void loadData(long babyId) {
        if(mDataHandler != null) {
            mDataHandler.loadData(mBaby.id);
        }
    }

    private void getSomeDataFromServerWhenBabySwitch(long bID) {
        NormalServerFactory.getShopBanner(bID, new DataCallback<ShopBanner>() {
            @Override
            public void dataLoadSuccess(ShopBanner shopBanner, Object... args) {
                // The banner is used only when it belongs to the requested baby; a missing banner
                // or one for another baby posts an event with no banner instead.
                if(shopBanner != null && shopBanner.baby_id == bID) {
                    if (adSubscription != null) {
                        adSubscription.unsubscribe();
                    }
                    // The read check runs on an io thread and the event is posted on the main
                    // thread only for an unread banner; for example, a banner already marked read
                    // maps to false and nothing is posted.
                    adSubscription = Single.just(shopBanner.id)
                            .map(new Func1<String, Boolean>() {
                                @Override
                                public Boolean call(String shopBannerId) {
                                    return !ShopBannerDBA.getInstance().isReadThisShopBanner(shopBannerId);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<Boolean>() {
                                @Override
                                public void onNext(Boolean showAd) {
                                    if (showAd) {
                                        EventBus.getDefault().post(new HomeListShopBannerEvent(shopBanner));
                                    }
                                }
                            });
                }else{
                    EventBus.getDefault().post(new HomeListShopBannerEvent(null));
                }
            }

            // A failed request posts nothing, so the last posted banner state stays as it was.
            @Override
            public void dataLoadFail(Object... errorMessage) {

            }
        });
    }

    @Override
    public void switchToBaby() {
        // Resets the pull-down refresh counter, as preSwitchBaby does.
        GlobalData.onPullDownRefreshCount = 0;
        if(mBaby == null) {
            mBaby = BabyProvider.getInstance().getCurrentBaby();
        }
        // With no baby at all, the FAB, search button, loading state and right drawer are turned
        // off and the add-baby tip is shown.
        if(mBaby == null){
            getUI().showFAB(false);
            getUI().showAddBabyTip(true);
            getUI().setRightDrawerEnable(false);
            getUI().showDataLoading(false);
            getUI().showSearchBtn(false);
            getUI().refreshTabRedPointState();
        }else{
            getUI().setRightDrawerEnable(true);

            //显示baby的tab皮肤
            getUI().refreshBottomTabTheme(mBaby.id);

            loadData(mBaby.id);

            //隐藏底部搜索和tab，不登陆状态不显示
            if (mBaby.isBuddy() || UserProvider.getUserId() == -1) {
                getUI().showSearchBtn(false);
                getUI().showBottomUI(false);
            } else {
                getUI().showSearchBtn(true);
                getUI().showBottomUI(true);
            }

            if(mBaby != null) {
                // Fetches the baby from the server, stores it in the provider and loads its skin;
                // on failure the cached baby's theme id is loaded instead. A fetched theme id of 8
                // is passed as -1 and any other as it is, so 8 gives -1 and 3 gives 3.
                BabyServerFactory.getBabyById(mBaby.getId(), new DataCallback<Baby>() {
                    @Override
                    public void dataLoadSuccess(Baby baby, Object... args) {
                        if(baby == null)    return;

                        BabyProvider.getInstance().updateBaby(baby);

                        long theme_id = baby.theme_id;
                        SkinUtils.loadSoltefenSkin("8".equals("" + theme_id) ? -1L : theme_id);
                    }

                    @Override
                    public void dataLoadFail(Object... errorMessage) {
                        SkinUtils.loadSoltefenSkin(mBaby.theme_id);
                    }
                });
            }

            // Unread count, tab red points, the WeChat guide, the add-baby tip and the disk-clear
            // notice are handled only on the app homepage.
            if(getUI().isAppHomepage()) {
                // The unread count is requested with no callback, so its result is not handled
                // here.
                NormalServerFactory.getUnreadCount(mBaby.getId(), null);
                getUI().refreshTabRedPointState();
                //绑定微信推荐
                showBindWechatGuide();
                getUI().showAddBabyTip(false);

                checkShouldShowNotice(mBaby.id);
            }
        }
    }

    @Override
    public Baby getBaby() {
        return mBaby;
    }

    @Override
    public long getBabyId() {
        // Returns -1 when no baby is cached.
        return (mBaby != null) ? mBaby.getId() : -1L;
    }

    @Override
    public void refreshBaby() {
        // Re-reads the cached baby from the provider by id to pick up changes, or falls back to
        // the provider's current baby when none is cached.
        if(mBaby != null) {
            mBaby = BabyProvider.getInstance().getBabyById(mBaby.getId());
        }else{
            mBaby = BabyProvider.getInstance().getCurrentBaby();
        }
    }

    @Override
    public void toUploadBirthdayPhotos() {
        UmengCommitHelper.onEvent(getUI().getContext(), "Tips_UploadWithBirth");
        NewPhotoLocalGridActivity.launchActivity(getUI().getContext(), getBabyId(), true);
    }

    @Override
    public void checkBabyMissByOOM() {
        // Nothing to wait for without an auth token, or when the provider already reports its
        // babies as loaded.
        if(TextUtils.isEmpty(THNetworkHelper.getAuthToken()))   return;
        if(BabyProvider.getInstance().isLoaded())       return;

        // Polls the provider on a computation thread: with timesSlept at 5 it checks up to six
        // times with five 250 ms sleeps between, so it waits at most 1250 ms before returning the
        // last isLoaded value.
        Single.just(0L).map(new Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long aLong) {
                // 最多等待5次，每次250毫秒，直到宝宝数据加载完成
                int timesSlept = 5;
                boolean isLoaded;
                do {
                    isLoaded = BabyProvider.getInstance().isLoaded();
                    if(!isLoaded && (timesSlept--) > 0) {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }else{
                        return isLoaded;
                    }
                }while(true);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Once loaded, the cached baby is refreshed, the baby list is told to
                        // refresh and the view reloads its initial data; if still not loaded, the
                        // offline baby table is read instead.
                        if(aBoolean) {
                            refreshBaby();
                            EventBus.getDefault().post(new BabyListRefreshEvent());
                            getUI().loadInitData();
                        }else{
                            BabyOfflineDBA.getInstance().getAllData();
                        }
                    }
                });
    }

    @Override
    public void checkShouldShowNotice(long babyId) {
        // The only notice checked is the disk-clear notice.
        checkHasSpaceCanBeFree(babyId);
    }

    @Override
    public void showVipExpireDialog(long babyId) {
        // Shows the renew dialog once per baby for the life of this presenter; a second call for
        // the same id does nothing.
        if(!getVipExpireDialogShownBabySet().contains(babyId)) {
            new DialogRenewVIP(getUI().getContext(), babyId).show();
            getVipExpireDialogShownBabySet().add(babyId);
        }
    }

    @Override
    public void removeRecommendUpload() {
        getUI().removeRecommendUpload();
    }

    private Set<Long> getVipExpireDialogShownBabySet() {
        if(vipExpireDialogShownBabySet == null) {
            // Created on first use, so a presenter that never shows the dialog never allocates the
            // set.
            vipExpireDialogShownBabySet = new HashSet<>(2);
        }
        return vipExpireDialogShownBabySet;
    }

    @Override
    public void checkHasSpaceCanBeFree(final long babyId) {
        // Cancels a pending check so repeated calls within the delay leave only the newest one
        // running.
        if (checkDiskClearSubscription != null) {
            checkDiskClearSubscription.unsubscribe();
        }

        // Runs on an io worker after a 2 second sleep, so the sleep never blocks the main thread.
        checkDiskClearSubscription = Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                try {
                    // 延迟执行
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // 判断是否是今天上传的，如果不是，停止操作
                long lastUploadTime = SharedPreferenceProvider.getInstance().getUserSPLong("LAST_UPLOAD_TIME", 0);
                // A recorded upload time that is not today ends the check; with no recorded time
                // (0) the check goes on.
                if (lastUploadTime > 0) {
                    if (!DateHelper.isToday(lastUploadTime)) {
                        return;
                    }
                }
                // 判断条件：允许显示清理提示，且没有未上传的任务
                if (!SharedPreferenceProvider.getInstance().getAppSP().getBoolean("showClearActivity", true)
                        || THUploadTaskManager.getInstance().hasUnuploadTask()) {
                    return;
                }
                // Only a positive baby id gets its uploaded marks read and posted as a
                // DiskClearEvent.
                if (babyId > 0) {
                    DiskClearBean bean = NMomentUploadedDaoOfflineDBA.getInstance().getAllUploadedMarks(babyId);
                    EventBus.getDefault().post(new DiskClearEvent(bean));
                }
            }
        });
    }

    @Override
    public void checkBabyCreateTips() {
        // Runs showAddBabyTips on the UI thread after one second, through a runnable that skips
        // the call when the presenter reference is null.
        ThreadHelper.postUIThreadDelayed(new CheckAddBabyGuideRunnable(this), 1000);
    }

    @Override
    public void showAddBabyTips() {
        //新人的第二段新手引导，没有宝宝，tab在监护界面，没有宝宝，就弹框引导去创建宝宝
        if(Global.getNoBabyTips()) return;

        Single.just(0).map(new Func1<Integer, Integer>() {
            @Override
            public Integer call(Integer index) {
                //子线程判断当前在保宝卡界面才弹弹框
                if (!BabyProvider.getInstance().isLoaded())
                    return -1;

                long normalBabyCount = BabyProvider.getInstance().getBabyCount();
                long monitorCount = BabyProvider.getInstance().getBuddyCount();
                if (monitorCount > 0 && normalBabyCount == 0){
                    return getUI().getHomeActivityTabPosition();
                }
                return -1;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer position) {
                        // The dialog opens on the main thread only when that position is 0; -1 or
                        // any other tab shows nothing.
                        if (position == 0){
                            DialogToAddBaby dialog = new DialogToAddBaby();
                            dialog.show(getUI().getFragmentManager());
                        }
                    }
                });
    }

    @Override
    public boolean isAppHomepage() {
        return getUI().isAppHomepage();
    }

    public boolean showBindWechatGuide() {
        //每次只检测一次
        if(mSkipBindWechatGuide)    return false;
        mSkipBindWechatGuide = true;
        //条件是宝宝号，且未绑定微信，且当前版本\手机上安装了微信，每天最多弹一次，一共弹3次
        if(Global.isMainland() && !Global.isOverseaAccount() && BabyProvider.getInstance().getCurrentBaby() != null
                && !AuthenticationsModel.getAuthenticationsModel().haveAccountByPlat("wechat")
                && SNSShareHelper.mIwxapi != null && SNSShareHelper.mIwxapi.isWXAppInstalled()) {
            long lastTime = SharedPreferenceProvider.getInstance().getAppSP().getLong("bind_wechat_guide_lastTime", 0L);
            if (DateHelper.isToday(lastTime)) {
                return false;
            }
            // The day is stamped before the count check, and a first stamp (lastTime 0) shows
            // nothing. Example: first qualifying day stores the time and returns false; a later
            // day finds count 0, shows the guide and stores 1; after a third showing, count 3
            // stops it.
            SharedPreferenceProvider.getInstance().putAppSPLong("bind_wechat_guide_lastTime", System.currentTimeMillis());
            if (lastTime == 0) {
                return false;
            }

            // The count key includes the user id, so each user on the device gets up to three
            // showings.
            int count = SharedPreferenceProvider.getInstance().getAppSP().getInt("bind_wechat_guide_count_" + UserProvider.getUserId(), 0);
            if (count >= 3) {
                return false;
            }

            BindWechatGuideFragment.instance().show(getUI().getFragmentManager(), null);
            SharedPreferenceProvider.getInstance().putAppSPInt("bind_wechat_guide_count_" + UserProvider.getUserId(), count + 1);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void destory() {
        // Helpers are destroyed and set to null, then both subscriptions cancelled and the tips
        // helper for this view destroyed.
        if(mEventBusHanderl != null) {
            mEventBusHanderl.destory();
            mEventBusHanderl = null;
        }
        if(mDataHandler != null) {
            mDataHandler.destory();
            mDataHandler = null;
        }
        if(adSubscription != null) {
            adSubscription.unsubscribe();
        }
        if (checkDiskClearSubscription != null) {
            checkDiskClearSubscription.unsubscribe();
        }
        SolteFenTipsHelper.getInstance(getUI()).destroy();
    }

    @Override
    public void closeDrawer() {
        getUI().closeDrawer();
    }

    /**
     * Carries the presenter through BaseThreadInnerClass; run does nothing when getReference
     * returns null.
     */
    static class CheckAddBabyGuideRunnable extends BaseThreadInnerClass<NewMainHomeContract.Presenter> {
        public CheckAddBabyGuideRunnable(NewMainHomeContract.Presenter presenter) {
            super(presenter);
        }

        @Override
        public void run() {
            if(getReference() == null)  return;
            getReference().showAddBabyTips();
        }
    }
}
