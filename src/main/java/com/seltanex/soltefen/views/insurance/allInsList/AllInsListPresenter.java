/*
 * Fetches insurances from a new InsuranceReposity on each load and moves the results onto the
 * Android main thread. It copies them into the list it shares with the view and then asks the view
 * to show that list. The view and the list both come from the constructor.
 */
package com.seltanex.soltefen.views.insurance.allInsList;

import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.models.insurance.InsuranceModels;
import com.seltanex.soltefen.views.insurance.model.InsuranceReposity;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AllInsListPresenter implements AllInsListContract.Presenter {

    AllInsListContract.View mView;

    private List<InsuranceModel> mData;

    public AllInsListPresenter(AllInsListContract.View view, List<InsuranceModel> list){
        this.mView = view;
        // The list is kept by reference and edited in place, which is how the adapter sees the
        // results.
        this.mData = list;
    }

    @Override
    public void loadDetail() {
        refreshFromServer();
    }

    public void refreshFromServer(){
        InsuranceReposity repository = new InsuranceReposity();
        repository.getInsurances()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InsuranceModels>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On error the list keeps its previous contents and the view is shown them,
                    // so an empty list shows the empty state.
                    @Override
                    public void onError(Throwable e) {
                        mView.showData(mData);
                    }

                    @Override
                    public void onNext(InsuranceModels insuranceModels) {
                        // Clearing first makes each result replace the earlier one. A null result
                        // or a null list leaves the list empty: 3 old items followed by a null
                        // list give 0 items and show the empty layout.
                        mData.clear();
                        if (insuranceModels != null && insuranceModels.list != null){
                            mData.addAll(insuranceModels.list);
                        }
                        mView.showData(mData);
                    }
                });
    }
}
