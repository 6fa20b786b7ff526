/*
 * Loads the home list for a baby and refreshes it from the server. The fragment is held through a
 * SoftReference, and every access goes through getHomeBaseFragment(), which returns null once the
 * fragment is gone. initData picks a path. After the guide page, or when offline, it reads local
 * data only. With a stored sync time, it shows local data and then asks for the next page on an io
 * thread. Without one, it fetches the top events first. Each path ends in loadAllData. That method
 * cancels any earlier load and runs its completion on an io thread, where it reads events,
 * rebuilds the navigation bar, and posts jump and done events.
 */
package com.seltanex.soltefen.views.home.helper;

import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.db.dba.NEventDaoOfflineDBA;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NEventServerFactory;
import com.seltanex.soltefen.views.home.HomeBaseFragment;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListGetDataDoneEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.widgets.THToast;

import java.lang.ref.SoftReference;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 主页加载数据逻辑
 */
public class HomeDataLoadHelper {
    private SoftReference<HomeBaseFragment> mSFragment;
    private Subscription loadDataSubscription;

    public HomeDataLoadHelper(HomeBaseFragment mOBFragment){
        mSFragment = new SoftReference<>(mOBFragment);
    }

    public HomeBaseFragment getHomeBaseFragment(){
        // Returns null both when no reference is held and when the fragment has been cleared.
        return mSFragment != null && mSFragment.get()!=null ? mSFragment.get() : null;
    }

    public void initData(final long babyId){
        if(getHomeBaseFragment()==null){
            return;
        }

        getHomeBaseFragment().mHomeViewHelper.setListFooterVisible(View.VISIBLE);
        getHomeBaseFragment().isShowNoMoreData=false;
        // This global flag is cleared only in loadAllData's completion, and only for a non-zero
        // baby id.
        GlobalData.isLoadingData = true;

        // The stored value is in milliseconds and becomes seconds here, e.g. 1500 becomes 1.5. A
        // missing key gives 0, which takes the first-sync branch.
        double since=Double.valueOf(""+ Global.sharedPreferences.getLong("event_since"+babyId, 0))/1000;
        if(GlobalData.from_GuidePage){
            // The guide-page flag is consumed, so only the first load after the guide skips the
            // network.
            GlobalData.from_GuidePage = false;
            loadAllData(babyId);
        }else if(!NetworkUtils.isNetworkAvailable()){
            loadAllData(babyId);
        }
        else if(since >0){
            // The baby has synced before: local data is shown first. If fetching the next page
            // changed anything, the list is loaded again; otherwise only the bottom loading view
            // is hidden.
            Schedulers.io().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    loadAllData(babyId);
                    boolean refreshEventFlag = NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(babyId);
                    if(refreshEventFlag)
                        loadAllData(babyId);
                    else
                        getHomeBaseFragment().mHomeViewHelper.hideBottomLoadingView();
                }
            });
        }
        else
        {
            Schedulers.io().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    GlobalData.isUpdateingData = true;
                    // The top events are fetched for the provider's current baby, while the local
                    // reload below uses the babyId passed in.
                    boolean refreshEventFlag = NEventsFactory.getInstance().getTopEventsInServer(
                            BabyProvider.getInstance().getCurrentBabyId());

                    // Local data is loaded whether or not the fetch succeeded; a failure only adds
                    // the toast.
                    loadAllData(babyId);

                    if(!refreshEventFlag)
                        THToast.show(R.string.prompt_loading_failed);
                }
            });
        }
    }

    private void checkNeedReloadData(final long babyId){
        long lastForceRefreshTime = Global.sharedPreferences.getLong("lastForceUpdateTime" + babyId, 0);
        // The check runs only for a positive id and after more than 3*24*60*60*1000 = 259,200,000
        // ms since the stored time; the product still fits in an int.
        if (babyId > 0 && System.currentTimeMillis() - lastForceRefreshTime > 3*24*60*60*1000) {// >3days
            Schedulers.io().createWorker().schedule(new Action0(){
                @Override
                public void call() {
                    long countOnServer = NEventServerFactory.getNEventsCount(babyId);
                    List<NEvents> listNeOffline;
                    listNeOffline = NEventDaoOfflineDBA.getInstance().getAllDatasOnServer(babyId);
                    // A server count of -1 is skipped, and a reload happens only when the local
                    // copy holds fewer events than the server.
                    if (countOnServer != -1 && listNeOffline.size() < countOnServer) {
                        LogForServer.e("服务器和本地数据不一致", "本地[" + listNeOffline.size() + "] 服务器[" + countOnServer + "] 可否刷新:" + getHomeBaseFragment());

                        NEventsFactory.getInstance().loadTopEvents(babyId);

                        // The local count is read again to log whether reloading the top events
                        // closed the gap.
                        listNeOffline = NEventDaoOfflineDBA.getInstance().getAllDatasOnServer(babyId);
                        int cur = listNeOffline.size();
                        if (cur == countOnServer)
                            LogForServer.e("强制刷新有效果诶", "此日志为记录性日志，观察用，无实际意义");
                        else
                            LogForServer.e("强制刷新没有效果!", "此日志为记录性日志，观察用，无实际意义");
                    }
                }
            });
        }
    }

    private void loadAllData(final long babyId){
        // Cancelling the previous subscription means only the latest request's completion updates
        // the list.
        if (loadDataSubscription != null && !loadDataSubscription.isUnsubscribed()) {
            loadDataSubscription.unsubscribe();
            LogHelper.e("取消有作用哦....");
        }
        PublishSubject<Object> subject = PublishSubject.create();
        // observeOn moves the completion onto an io thread, so the work below never runs on the
        // caller's thread.
        loadDataSubscription = subject.observeOn(Schedulers.io()).subscribe(new BaseRxSubscriber() {

            @Override
            public void onCompleted() {
                // For baby id 0 nothing is loaded and isLoadingData stays true.
                if(babyId != 0) {
                    NEventsFactory.getInstance().getEventsByBaby(babyId);
                    rebuildNav();
                    GlobalData.isLoadingData=false;

                    if(getHomeBaseFragment()!=null) {
                        if (getHomeBaseFragment().navIndex != Integer.MIN_VALUE) {
                            //判断是否从记录的档期位置切换
                            EventBus.getDefault().post(new HomeListJumpToEvent(getHomeBaseFragment().navIndex, 0));
                            // Resetting navIndex makes the saved-position jump happen only once.
                            getHomeBaseFragment().navIndex = Integer.MIN_VALUE;
                        }
                        EventBus.getDefault().post(new HomeListGetDataDoneEvent(babyId));
                    }
                }
            }
        });
        // Completing the subject at once is what triggers the subscriber's onCompleted; the
        // subject carries no items.
        subject.onCompleted();
    }

    private void rebuildNav() {
        if(getHomeBaseFragment()!=null){
            getHomeBaseFragment().rebuildNavigationBar();
        }
    }
}
