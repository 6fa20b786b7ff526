/*
 * Presenter for the VIP detail screen of one baby. It keeps the baby, builds a VIP and a normal
 * detail model from it, and drives the view. loadDetail shows local data first, then starts two
 * independent server requests. One refreshes the baby's video quota. The other fetches the
 * promotion state, which either makes the purchase helper load products or is shown in the bottom
 * area. Every other method reads mBaby and vipDataModel, which only setBaby assigns, so a non-null
 * baby must have been set first.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro;

import android.support.annotation.NonNull;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.views.VideoSpace.dataModel.CyteTroRepository;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.VideoSpace.helper.PurchaseGoogleHelper;
import com.seltanex.soltefen.views.VideoSpace.models.DetailNormalDataModel;
import com.seltanex.soltefen.views.VideoSpace.models.DetailPriceSelectModel;
import com.seltanex.soltefen.views.VideoSpace.models.DetailVipDataModel;
import com.seltanex.soltefen.views.VideoSpace.models.VideoSkuBaseModel;
import com.seltanex.soltefen.widgets.THToast;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@ActivityScope
public class CyteTroPresenter implements CyteTroContract.Presenter{

    /**
     * Current baby. Replaced only by a non-null argument to setBaby, and updated in place when the
     * quota refresh succeeds.
     */
    Baby mBaby;
    @Deprecated
    CyteTroRepository mCyteTroRepository;
    CyteTroContract.View mCyteTroContractView;

    PurchaseGoogleHelper mGoogleHelper;
    /**
     * Last promotion state from the server. Stays null until the first successful
     * getVipStateFromServer.
     */
    CyteTroStateBean mVipStateBean;

    @NonNull
    DetailVipDataModel vipDataModel;
    DetailNormalDataModel normalDataModel;

    @Inject
    public CyteTroPresenter(@Named("Local") Baby baby,
                              @Named("LocalBabyId") long babyId,
                              CyteTroRepository cyteTroRepository,
                              CyteTroContract.View contractView,
                              PurchaseGoogleHelper googleHelper) {
        mCyteTroRepository = cyteTroRepository;
        mCyteTroContractView = contractView;

        mGoogleHelper = googleHelper;
        // The baby is looked up by id in BabyProvider. If nothing matches, the injected local
        // baby is used instead.
        Baby babyById = BabyProvider.getInstance().getBabyById(babyId);
        setBaby(babyById != null ? babyById : baby);
    }

    @Override
    public void setBaby(Baby baby) {
        // A null baby is ignored, so the earlier baby and models stay in place; if none was ever
        // set, these fields stay null.
        if (baby!=null){
            mBaby = baby;
            mCyteTroContractView.showLoading();

            // Records the current baby's id on the shared purchase helper, so each new baby
            // overwrites it.
            mGoogleHelper.babyId4Sub = baby.id;
            // Both detail models are rebuilt from the new baby; the old instances are dropped.
            vipDataModel = new DetailVipDataModel(baby);
            normalDataModel = new DetailNormalDataModel(baby);
        }
    }

    @Override
    public void loadDetail() {
        mCyteTroContractView.showBabyInfo(mBaby);

        // Local data is shown before the two requests start; their callbacks update the view in
        // whatever order they arrive.
        processAndShowData();
        refreshBabyFromServer();
        getVipStateFromServer();
    }

    /**
     * 组织数据处理和展示的
     */
    @Override
    public void processAndShowData() {
        //1.vip
        vipDataModel.setVipOriginalData(mGoogleHelper.getValidProductConfigModel());

        //2. 传递 model 至 view
        mCyteTroContractView.showCyteTroList(vipDataModel, normalDataModel);
    }

    @Override
    public void refreshBabyFromServer() {
        // Callbacks run on the main thread because they touch the view. Errors are swallowed, so
        // on failure the quota shown earlier stays.
        BabyServerFactory.getBabyVip(mBaby.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BabyVideoQuotaModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BabyVideoQuotaModel babyVideoQuotaModel) {
                        // The fetched quota is written into the baby, stored back in BabyProvider,
                        // then shown again.
                        mBaby.setVideoQuotaTime(babyVideoQuotaModel);
                        BabyProvider.getInstance().updateBaby(mBaby);
                        mCyteTroContractView.showBabyInfo(mBaby);
                    }
                });
    }

    @Override
    public void getVipStateFromServer() {
        //0. get vipState
        BabyServerFactory.getVIPPromotion(mBaby.getId(), !mGoogleHelper.isMainland, new DataCallback<CyteTroStateBean>() {
            @Override
            public void dataLoadSuccess(CyteTroStateBean data, Object... more) {
                // Stored before branching, so getCyteTroStateBean and passPromotion see it even
                // when products still load.
                mVipStateBean = data;

                if (data.needLoadProducts()) {
                    mGoogleHelper.loadProducts(mBaby.getId(), data.state);
                } else {
                    mCyteTroContractView.showBottomInfo(mBaby, data);
                }
            }

            @Override
            public void dataLoadFail(Object... more) {
                // On failure only a toast appears; mVipStateBean keeps its previous value.
                THToast.show(R.string.prompt_loading_failed);
            }
        });
    }


    /**
     * Returns the selected product only when exactly one product is offered.
     */
    @Override
    public VideoSkuBaseModel getSingleProduct() {
        // Example: a products list of size 1 gives the selected product; a null list or a list of
        // size 2 gives null.
        return vipDataModel.getDetailPriceSelectModel().getProductsList() != null && vipDataModel.getDetailPriceSelectModel().getProductsList().size() == 1?
                vipDataModel.getDetailPriceSelectModel().getSelectProduct():null;
    }

    @Override
    public CyteTroStateBean getCyteTroStateBean() {
        return mVipStateBean;
    }

    @Override
    public void passPromotion() {
        // Posted sticky, so a subscriber that registers later still receives it; nothing is posted
        // before the state has loaded.
        if (mVipStateBean != null) {
            EventBus.getDefault().postSticky(mVipStateBean);
        }
    }

    @Override
    public VideoSkuBaseModel getSelectProduct() {
        return vipDataModel.getDetailPriceSelectModel().getSelectProduct();
    }

    @NonNull
    @Override
    public DetailPriceSelectModel getDetailPriceSelectModel() {
        return vipDataModel.getDetailPriceSelectModel();
    }
}
