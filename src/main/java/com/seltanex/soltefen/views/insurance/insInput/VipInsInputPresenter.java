/*
 * Drives the insurance input screen. It holds the insurance being edited in mData and its price
 * variant in mVariantData, loads both from the server, and sends the user's input back. loadDetail
 * shows the held data at once, then replaces it with the server copy when the model has an id.
 * commit creates a new insurance when mData is local and edits the existing one otherwise, and
 * both paths end in commitAndSwitch, which opens the purchase screen or the success screen.
 * Creating needs mVariantData, so a commit made before the variant has loaded only starts that
 * load, and the user must commit again. Results are observed on the main thread, so view calls and
 * field writes happen there.
 */
package com.seltanex.soltefen.views.insurance.insInput;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.models.insurance.InsuranceVariantModel;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.insurance.model.InsuranceReposity;
import com.seltanex.soltefen.widgets.THToast;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import me.garvanor.foundation.helper.LogHelper;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@ActivityScope
public class VipInsInputPresenter implements VipInsInputContract.Presenter {

    VipInsInputContract.View mView;
    InsuranceReposity mReposity;
    /**
     * Injected as non-null; editInsurance and getInsurance replace it only when they return a
     * non-null model.
     */
    @NonNull
    public InsuranceModel mData;
    /**
     * Null until loadInsuranceVariant succeeds; the create path depends on it.
     */
    public InsuranceVariantModel mVariantData;

    @Inject
    public VipInsInputPresenter(InsuranceReposity repository, VipInsInputContract.View view, @NonNull InsuranceModel data){
        this.mReposity = repository;
        this.mView = view;
        this.mData = data;
    }

    @Override
    public void commit(Context context, InsuranceModel inputModel){
        // A null input is ignored without any feedback.
        if(inputModel == null){
            return;
        }

        if(mData.isLocal){
            // Analytics failures are swallowed so that they cannot stop the commit.
            try {
                MobclickAgent.onEvent(context, "INS_BUY_CLICK");
            }catch (Exception e){}

            // The draft is saved before any network call, so the input is kept even if the request
            // fails.
            Global.saveInsDraft(inputModel);
            // With no variant yet, only the price is fetched; loadInsuranceVariant's callbacks
            // hide the wait dialog, and this commit is not retried.
            if(mVariantData == null){
                mView.showWaitDialog();
                THToast.show(R.string.label_ins_input_update_price);
                loadInsuranceVariant();
            }
            else {
                // Copies the loaded variant's id onto the input, so the created insurance refers
                // to the variant that was shown.
                inputModel.variantId = mVariantData.id;
                mView.showWaitDialog();
                mReposity.createInsurance(inputModel)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<InsuranceModel>() {
                            @Override
                            public void onCompleted() {
                                mView.hideWaitDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // In RxJava onCompleted does not follow onError, so the dialog has
                                // to be hidden here as well.
                                THToast.show(Global.getString(R.string.label_ins_input_failed, e.getMessage()));
                                mView.hideWaitDialog();
                            }

                            @Override
                            public void onNext(InsuranceModel insuranceModel) {
                                commitAndSwitch(insuranceModel);
                            }
                        });
            }
        }else{
            mView.showWaitDialog();
            // The edit uses the held id, not any id that was set on the input.
            inputModel.id = mData.id;
            mReposity.editInsurance(inputModel)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<InsuranceModel>() {
                        @Override
                        public void onCompleted() {
                            mView.hideWaitDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            THToast.show(Global.getString(R.string.label_ins_input_failed, e.getMessage()));
                            mView.hideWaitDialog();
                        }

                        @Override
                        public void onNext(InsuranceModel insuranceModel) {
                            // A null response keeps the previous mData, which is then passed on
                            // unchanged.
                            if(insuranceModel != null){
                                mData = insuranceModel;
                            }
                            commitAndSwitch(mData);
                        }
                    });
        }
    }

    private void commitAndSwitch(InsuranceModel insuranceModel){
        // A null or still-local result means no saved insurance came back, so a failure message
        // with an empty detail is shown.
        if(insuranceModel == null || insuranceModel.isLocal){
            THToast.show(Global.getString(R.string.label_ins_input_failed, ""));
            return;
        }
        // Models for which isCreated() is true go to the purchase screen; any other model goes
        // straight to the success screen.
        if(insuranceModel.isCreated()){
            // On the edit path mVariantData may still be null, since only the create path requires
            // it; in that case load_failed is shown.
            if(insuranceModel != null && mVariantData != null) {
                mView.startPurchaseActivity(insuranceModel, mVariantData);
            }
            else{
                THToast.show(R.string.load_failed);
            }
        }else {
            mView.startPurchaseSuccessActivity(insuranceModel);
        }
    }

    @Override
    public void loadInsuranceVariant(){
        // Looks the variant up by mData.variantId, so a refreshed mData can change which variant
        // is fetched.
        ServerServiceFactory.getShopService().getInsuranceVariant(mData.variantId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InsuranceVariantModel>() {
                    @Override
                    public void onCompleted() {
                        LogHelper.e("onCompleted thread  = " + Thread.currentThread().getName());
                        mView.hideWaitDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("onError thread  = " + Thread.currentThread().getName());
                        // On failure the purchase UI is still shown with whatever mVariantData
                        // already held, which may be null.
                        mView.showPurchaseUI(mVariantData);
                        mView.hideWaitDialog();
                    }

                    @Override
                    public void onNext(InsuranceVariantModel insuranceVariantModel) {
                        LogHelper.e("onNext thread  = " + Thread.currentThread().getName());
                        // Stored so that a later commit on a local model takes the create branch.
                        mVariantData = insuranceVariantModel;
                        mView.showPurchaseUI(mVariantData);
                    }
                });
    }

    @Override
    public void loadDetail(){
        if(mData != null){
            mView.showDefaultData(mData);
            refreshFromServer();
        }
    }

    public void refreshFromServer(){
        // A model without an id has nothing to fetch, so only the data shown by loadDetail stays
        // on screen.
        if (mData == null || TextUtils.isEmpty(mData.id)) {
            return;
        }
        mReposity.getInsurance(mData.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InsuranceModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, and the screen keeps showing the held data.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(InsuranceModel insuranceModel) {
                        if(insuranceModel != null){
                            mData = insuranceModel;
                        }
                        // Shown again even when the response was null, in which case the previous
                        // data is simply redrawn.
                        mView.showDefaultData(mData);
                    }
                });
    }
}
