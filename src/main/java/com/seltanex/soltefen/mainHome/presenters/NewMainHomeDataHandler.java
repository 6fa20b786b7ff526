/*
 * Loads the home timeline for one baby in two layers: a local reload from NEventsFactory that runs
 * on every call, and a network fetch that runs only when a connection is available. loadData
 * starts both and cancels the previous fetch first. loadAllData cancels its own previous run, so
 * only the newest local reload proceeds. Both layers drop their work if BabyProvider's current
 * baby has changed in the meantime. destory cancels both and detaches the presenter.
 */
package com.seltanex.soltefen.mainHome.presenters;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.events.FirstLoadDataEvent;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.seltanex.soltefen.mainHome.events.RebuildNavBarData;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewMainHomeDataHandler extends BaseUIHelper<NewMainHomeContract.View> {
    private NewMainHomeContract.Presenter mPresenter;
    private Subscription mLastLoadDataSubscription;
    private Subscription loadDataSubscription;

    public NewMainHomeDataHandler(NewMainHomeContract.View ui, NewMainHomeContract.Presenter p) {
        super(ui);
        this.mPresenter = p;
    }

    /**
     * Example: the user switches from baby 3 to baby 8. The pending fetch for 3 is unsubscribed,
     * the spinner is shown, and both layers start for 8.
     */
    public void loadData(final long currentBabyId){
        if(mLastLoadDataSubscription != null) {
            mLastLoadDataSubscription.unsubscribe();
            mLastLoadDataSubscription = null;
        }
        if (getUI() == null) return;
        getUI().showDataLoading(true);

        // The local reload starts whether or not a connection is available.
        loadAllData(currentBabyId);

        if(NetworkUtils.isNetworkAvailable()) {
            GlobalData.isUpdateingData = true;

            mLastLoadDataSubscription = Observable.just(currentBabyId)
                    .observeOn(Schedulers.io())
                    .subscribe(new BaseRxSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            // onNext runs on an io thread because of observeOn. A baby with no
                            // last-since point from NEventsFactory is treated as a first load.
                            boolean firstLoading = NEventsFactory.getInstance().getEventsLastSince(aLong) == null;

                            try{
                                if(firstLoading){
                                    firstLoading = false;
                                    EventBus.getDefault().post(new FirstLoadDataEvent(aLong));

                                    firstLoading = NEventsFactory.getInstance().getTopEventsInServer(aLong);
                                    if(firstLoading && aLong == BabyProvider.getInstance().getCurrentBabyId()){
                                        loadAllData(aLong);
                                    }
                                }
                                // firstLoading is overwritten here by the next-page result, so for
                                // the current baby the spinner hides only when that call returns
                                // false. GlobalData.isUpdateingData is cleared on that same path
                                // only.
                                if(aLong == BabyProvider.getInstance().getCurrentBabyId()){
                                    firstLoading = NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(aLong);
                                }
                            }catch (Exception e){
                                // Errors are toasted only for the current baby. firstLoading is
                                // reset so that baby's spinner is still hidden.
                                if(aLong == BabyProvider.getInstance().getCurrentBabyId()){
                                    NetworkUtils.toastRequestError(e, Global.getString(R.string.prompt_loading_failed));
                                }
                                firstLoading = false;
                            }

                            if(aLong == BabyProvider.getInstance().getCurrentBabyId() && !firstLoading){
                                GlobalData.isUpdateingData = false;
                                // Moves to the main thread to touch the view, and checks the UI
                                // again because it may be gone by then.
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
                    });
        } else {
            getUI().showDataLoading(false);
        }
    }

    /**
     * synchronized because it is called both from the main thread and from the io thread in
     * loadData's fetch. The lock makes the cancel-and-replace of loadDataSubscription atomic.
     */
    private synchronized void loadAllData(final long currentBabyId){
        if(loadDataSubscription != null && !loadDataSubscription.isUnsubscribed()){
            loadDataSubscription.unsubscribe();
        }
        loadDataSubscription = Observable.just(currentBabyId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        //在此加一层判断，只给当前需要加载的baby（无论是不是选中状态）加载更新数据库
                        final NewMainHomeContract.Presenter presenter = mPresenter;
                        // mPresenter is read once into a local, so a concurrent destory cannot
                        // null it between the check and the use. An id of -1 is never loaded.
                        boolean canUpdateTimelineData = presenter != null && aLong != -1 && aLong == BabyProvider.getInstance().getCurrentBabyId();
                        if(!canUpdateTimelineData) {
                            return;
                        }
                        // Also requires the presenter to still show the baby this load began for.
                        // Example: a load started for 8 while the presenter is now on 5 reloads
                        // nothing.
                        canUpdateTimelineData = canUpdateTimelineData && (currentBabyId == presenter.getBabyId());

                        if(canUpdateTimelineData) {
                            NEventsFactory.getInstance().reloadEventsForBaby(aLong, true);
                            // The event handler picks this up and rebuilds the navigation bar on
                            // the main thread.
                            EventBus.getDefault().post(new RebuildNavBarData());
                            // 延迟3s
                            Observable.empty().delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                    .subscribe(new BaseRxSubscriber<Object>() {
                                @Override
                                public void onCompleted() {
                                    // The current baby is read again after the delay, so the jump
                                    // follows whichever baby is current at that point.
                                    Baby currentBaby = BabyProvider.getInstance().getCurrentBaby();
                                    if (currentBaby != null && !currentBaby.isVipAccount() && currentBaby.hidden_before > 0) {
                                        EventBus.getDefault().post(new HomeListJumpToEvent(true, null));
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void destory() {
        if(loadDataSubscription != null && !loadDataSubscription.isUnsubscribed()){
            loadDataSubscription.unsubscribe();
        }
        if(mLastLoadDataSubscription != null) {
            mLastLoadDataSubscription.unsubscribe();
            mLastLoadDataSubscription = null;
        }
        // With the presenter cleared, any local reload still in flight returns without touching
        // the timeline.
        mPresenter = null;
    }
}
