/*
 * Presenter that loads a baby's circle event list and the baby's counts for the view. A list
 * request is chosen by whether the locally known baby is a buddy. For a buddy, events are read
 * locally on the computation scheduler. Otherwise they are fetched from the server by page. A flag
 * admits one list load at a time.
 */
package com.seltanex.soltefen.baby.presenters;

import com.seltanex.soltefen.baby.beans.BabyCircleListServerBean;
import com.seltanex.soltefen.server.factory.NEventServerFactory;
import com.seltanex.soltefen.baby.contracts.SimpleBabyListContract;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SimpleBabyListPresenter extends BaseUIHelper<SimpleBabyListContract.View> implements SimpleBabyListContract.Presenter {

    /**
     * True while a list request is in flight; it is cleared in both the success and the error
     * callback.
     */
    private boolean isDataLoading = false;

    public SimpleBabyListPresenter(SimpleBabyListContract.View ui) {
        super(ui);

        ui.setPresenter(this);
    }

    @Override
    public void destory() {

    }

    @Override
    public void loadBabyCountFromServer(long baby_id) {
        // A failure is ignored, and the view hears nothing in that case.
        BabyServerFactory.getBabyCount(baby_id, new DataCallback<BabyCount>() {
            @Override
            public void dataLoadSuccess(BabyCount babyCount, Object... obj) {
                if(getUI() != null)
                    getUI().onBabyCountGet(babyCount);
            }

            @Override
            public void dataLoadFail(Object... obj) {}
        });
    }

    @Override
    public synchronized void loadBabyDataFromServer(long baby_id, int page) {
        // The method is synchronized, so the check-and-set of the flag is atomic across threads; a
        // second call while loading returns without a request.
        if(isDataLoading) return;

        isDataLoading = true;

        Baby baby = BabyProvider.getInstance().getBabyById(baby_id);
        // An unknown baby (null from the provider) is treated like a non-buddy and goes to the
        // server.
        if(baby == null || !baby.isBuddy()) {
            // The page argument is used only in this server branch; the local branch always
            // returns the whole list.
            NEventServerFactory.getBabyCircleEventsFromServer(baby_id, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<BabyCircleListServerBean>() {
                        @Override
                        public void onNext(BabyCircleListServerBean b) {
                            if(getUI() == null)
                                return;
                            getUI().onListDataGet(b);
                            isDataLoading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(getUI() == null)
                                return;
                            // A null bean tells the view that the load failed.
                            getUI().onListDataGet(null);
                            isDataLoading = false;
                        }
                    });
        }
        else {
            Single.just(baby_id)
                    .map(new Func1<Long, BabyCircleListServerBean>() {
                        @Override
                        public BabyCircleListServerBean call(Long baby_id) {
                            // The local events are wrapped in a list bean with only its list field
                            // set, so the view handles both branches through the same callback.
                            List<NEvents> list = NEventsFactory.getInstance().getEventsByBaby(baby_id);
                            BabyCircleListServerBean b = new BabyCircleListServerBean();
                            b.list = list;
                            return b;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<BabyCircleListServerBean>() {
                        @Override
                        public void onNext(BabyCircleListServerBean b) {
                            if(getUI() == null)
                                return;
                            getUI().onListDataGet(b);
                            isDataLoading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(getUI() == null)
                                return;
                            getUI().onListDataGet(null);
                            isDataLoading = false;
                        }
                    });
        }
    }
}
