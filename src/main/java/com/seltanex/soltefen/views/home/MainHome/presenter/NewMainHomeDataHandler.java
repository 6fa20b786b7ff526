/*
 * Loads home-screen data for a baby in two stages: loadAllData reloads events locally on a
 * computation thread and posts RebuildNavBarData, and loadData adds a server fetch when the
 * network is up. Each stage keeps its own Subscription, so a new request cancels the one before
 * it, and destory cancels both and drops the presenter. While a server run is pending,
 * GlobalData.isUpdateingData is true. This handler clears it only when a run for the still-current
 * baby ends with no further page. Results reach the view through showDataLoading on the main
 * thread and through EventBus events.
 */
package com.seltanex.soltefen.views.home.MainHome.presenter;

import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.seltanex.soltefen.mainHome.events.RebuildNavBarData;
import com.seltanex.soltefen.views.home.event.FirstLoadDataEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 处理首页数据加载
 */
public class NewMainHomeDataHandler extends BaseUIHelper<NewMainHomeContract.View>{
    /**
     * Set to null by destory; background callbacks copy it into a local before they use it, so a
     * concurrent destory cannot null it mid-check.
     */
    private NewMainHomeContract.Presenter mPresenter;
    /**
     * Subscription for the local reload; each loadAllData call replaces it.
     */
    private Subscription loadDataSubscription;
    /**
     * Subscription for the server run that loadData started last.
     */
    private Subscription mLastLoadDataSubscription;

    public NewMainHomeDataHandler(NewMainHomeContract.View ui, NewMainHomeContract.Presenter presenter) {
        super(ui);
        mPresenter = presenter;
    }


    /**
     * Cancels the previous server load, shows cached data at once, then asks the server if the
     * network is up. Offline the loading state is cleared at once; else only by the run whose
     * baby is still current.
     */
    public void loadData(final long babyId) {
        //首先停掉上一次的加载
        if(mLastLoadDataSubscription != null){
            // The previous run is cancelled even when the view is gone and the method returns at
            // the next check.
            mLastLoadDataSubscription.unsubscribe();
            mLastLoadDataSubscription = null;
        }

        if(getUI() == null){
            return;
        }

        // The loading indicator goes on before the cached reload, so both branches below must end
        // by turning it off.
        getUI().showDataLoading(true);

        //先预加载下
        loadAllData(babyId);

        if(NetworkUtils.isNetAvailable()){
            GlobalData.isUpdateingData = true;
            // Observable.just emits at once on the caller's thread, and observeOn moves onNext
            // onto a computation thread, so the server calls below never block the main thread.
            mLastLoadDataSubscription = Observable.just(babyId)
                    .observeOn(Schedulers.computation())
                    .subscribe(new BaseRxSubscriber<Long>() {
                        @Override
                        public void onNext(Long babyId) {
                            boolean isNeesNextPage = false;
                            // A null last-since for the baby means no events have been fetched
                            // yet, so the first page must come from the server.
                            if (NEventsFactory.getInstance().getEventsLastSince(babyId) == null) {
                                isNeesNextPage = true;
                            }

                            try {
                                if(isNeesNextPage){
                                    isNeesNextPage = false;
                                    EventBus.getDefault().post(new FirstLoadDataEvent(babyId));
                                    // The return value is reused to mean more pages follow; the
                                    // local reload runs only if the user has not switched away
                                    // from this baby meanwhile.
                                    isNeesNextPage = NEventsFactory.getInstance().getTopEventsInServer(babyId);
                                    if(isNeesNextPage && babyId == BabyProvider.getInstance().getCurrentBabyId()){
                                        loadAllData(babyId);
                                    }
                                }else {
                                    isNeesNextPage = false;
                                }
                                // Its result decides whether loading stays on: if it returns true,
                                // the indicator and isUpdateingData both stay set.
                                if(babyId == BabyProvider.getInstance().getCurrentBabyId()){
                                    isNeesNextPage = NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(babyId);
                                }
                            } catch (Exception e) {
                                //忽略异常，继续更新加载状态
                                isNeesNextPage = false;
                            }

                            // A run for a baby that is no longer current leaves the flag and the
                            // indicator to the newer run.
                            if(babyId == BabyProvider.getInstance().getCurrentBabyId()){
                                if(!isNeesNextPage){
                                    GlobalData.isUpdateingData = false;
                                    // An empty Observable completes at once, so this only hops to
                                    // the main thread to hide the indicator.
                                    Observable.empty().observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new BaseRxSubscriber<Object>() {
                                                @Override
                                                public void onCompleted() {
                                                    if (getUI() != null) {
                                                        getUI().showDataLoading(false);
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                    });
        }else {
            getUI().showDataLoading(false);
        }
    }

    /**
     * Synchronized because it is called both from the main thread in loadData and from the
     * computation thread in the server run; each call cancels any unfinished earlier reload.
     */
    private synchronized void loadAllData(long babyId) {
        if(loadDataSubscription != null){
            if(!loadDataSubscription.isUnsubscribed()){
                loadDataSubscription.unsubscribe();
            }
        }
        loadDataSubscription = Observable.just(babyId).subscribeOn(Schedulers.computation())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(final Long babyId) {
                        // Local copy so that a destory on another thread between the null check
                        // and its use does nothing harmful.
                        NewMainHomeContract.Presenter presenter = mPresenter;
                        if(presenter != null){
                            // An id of -1 is never reloaded, and the id must match both the
                            // provider's current baby and the presenter's baby. For example, a
                            // stale id 7 is skipped while baby 9 is shown.
                            if(babyId != -1 && babyId == BabyProvider.getInstance().getCurrentBabyId() && babyId == presenter.getBabyId()){
                                NEventsFactory.getInstance().reloadEventsForBaby(babyId, true);
                                EventBus.getDefault().post(new RebuildNavBarData());

                                //数据加载完成后，若果bb是非vip且有隐藏内容，则发送跳转事件
                                Observable.empty().delay(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseRxSubscriber<Object>() {
                                            @Override
                                            public void onCompleted() {
                                                // This runs three seconds after the reload and
                                                // re-reads the current baby, which may differ from
                                                // babyId by then.
                                                Baby baby = BabyProvider.getInstance().getCurrentBaby();
                                                if(baby != null && !baby.isVipAccount()) {
                                                    if(baby.hidden_before > 0) {
                                                        EventBus.getDefault().post(new HomeListJumpToEvent(true, null));
                                                    }
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // Cancels both stages so that no callback reaches the view after teardown.
        if(loadDataSubscription != null) {
            if (!loadDataSubscription.isUnsubscribed()) {
                loadDataSubscription.unsubscribe();
            }
        }
        if(mLastLoadDataSubscription != null){
            mLastLoadDataSubscription.unsubscribe();
            mLastLoadDataSubscription = null;
        }
        // With the presenter null, the check in a pending loadAllData callback stops it from
        // reloading.
        this.mPresenter = null;
    }
}
