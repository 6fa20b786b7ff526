/*
 * Presenter that loads a baby's count and circle event list for a simple list view. The count
 * comes from a callback-based server call and reaches the view only while a view is attached. The
 * list load is guarded by isDataLoading so that one runs at a time. Buddy babies read all stored
 * events from the local database, while other babies fetch the requested page from the server.
 * Either result, or null on error, goes to the view's onListDataGet.
 */
package com.seltanex.soltefen.views.baby.circle.presenters;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.baby.beans.BabyCircleListServerBean;
import com.seltanex.soltefen.views.baby.circle.contracts.SimpleBabyListContract;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SimpleBabyListPresenter extends BaseUIHelper<SimpleBabyListContract.View> implements SimpleBabyListContract.Presenter {
    /**
     * Set when a list load starts and cleared in its callbacks only after delivering to an
     * attached view; while it is set, further list loads return early.
     */
    private boolean isDataLoading = false;

    public SimpleBabyListPresenter(SimpleBabyListContract.View loginView) {
        super(loginView);
        loginView.setPresenter(this);
    }

    /**
     * Does nothing; this presenter registers no listeners.
     */
    @Override
    public void destory() {

    }

    @Override
    public void loadBabyCountFromServer(long babyId) {
        // Failures are ignored, so the view only hears about successes.
        BabyServerFactory.getBabyCount(babyId, new THDataCallback<BabyCount>() {
            @Override
            public void dataLoadSuccess(int requestId, BabyCount model) {
                if(getUI() == null){
                    return;
                }
                getUI().onBabyCountGet(model);
            }

            @Override
            public void dataLoadFail(int requestId, ServerError ex) {

            }
        });
    }

    @Override
    public synchronized void loadBabyDataFromServer(long babyId, int page) {
        if(isDataLoading)
            return;

        isDataLoading = true;
        // The local baby record decides the source; a missing baby takes the server path.
        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        if(baby != null && baby.isBuddy()) {
            // Buddy babies load every stored event for the id on a computation thread; page is not
            // used here.
            Single.just(babyId)
                    .map(new Func1<Long, BabyCircleListServerBean>() {
                        @Override
                        public BabyCircleListServerBean call(Long l) {
                            List<NEvents> list = NEventsFactory.getInstance().getAllEventsInDB(l);
                            BabyCircleListServerBean serverBean = new BabyCircleListServerBean();
                            serverBean.list = list;
                            return serverBean;
                        }
                    })
                    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<BabyCircleListServerBean>() {
                        @Override
                        public void onNext(BabyCircleListServerBean model) {
                            // If the view is gone the flag stays set, so later list loads on this
                            // presenter return early.
                            if (getUI() == null) {
                                return;
                            }
                            getUI().onListDataGet(model);
                            isDataLoading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getUI() == null) {
                                return;
                            }
                            // A null model tells the view the load failed.
                            getUI().onListDataGet(null);
                            isDataLoading = false;
                        }
                    });
        }else {
            // Other babies fetch just the requested page from the server on an io thread.
            com.seltanex.soltefen.server.factory.NEventServerFactory.getBabyCircleEventsFromServer(babyId, page)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<BabyCircleListServerBean>() {
                        @Override
                        public void onNext(BabyCircleListServerBean model) {
                            if(getUI() == null){
                                return;
                            }
                            getUI().onListDataGet(model);
                            isDataLoading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(getUI() == null){
                                return;
                            }
                            getUI().onListDataGet(null);
                            isDataLoading = false;
                        }
                    });
        }
    }
}
