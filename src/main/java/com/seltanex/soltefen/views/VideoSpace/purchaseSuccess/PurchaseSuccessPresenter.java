/*
 * Drives the purchase-success screen from a local baby and its id. loadDetail shows the local copy
 * at once and schedules a refresh. The refresh fetches VIP data for babyId, writes it into the
 * same Baby object, saves it through BabyProvider, posts a BabyEditEvent and shows the baby again.
 * Results are observed on the Android main thread, so the view is updated there.
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.base.BaseThreadInnerClass;
import com.soltefen.thcommon.thread.ThreadHelper;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PurchaseSuccessPresenter implements PurchaseSuccessContract.Presenter {
    public Baby mBaby;
    public long babyId;
    public PurchaseSuccessContract.View mView;

    @Inject
    public PurchaseSuccessPresenter(PurchaseSuccessContract.View view, @Named("Local") Baby mBaby, @Named("LocalBabyId") long babyId) {
        mView = view;
        this.mBaby = mBaby;
        this.babyId = babyId;
    }

    @Override
    public void refreshBabyFromServer() {
        // The request uses babyId rather than mBaby.id; the activity sets both from the same baby.
        BabyServerFactory.getBabyVip(babyId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BabyVideoQuotaModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BabyVideoQuotaModel babyVideoQuotaModel) {
                // With no local baby the response is discarded, so nothing is saved, posted or
                // shown.
                if (mBaby == null) {
                } else {
                    // The quota is applied before saving, so both the stored baby and the later
                    // redraw reflect the new data.
                    mBaby.setVideoQuotaTime(babyVideoQuotaModel);
                    BabyProvider.getInstance().updateBaby(mBaby);
                    EventBus.getDefault().post(new BabyEditEvent(mBaby.id));
                    mView.showBabyInfo(mBaby);
                }
            }
        });
    }

    @Override
    public void loadDetail() {
        mView.showBabyInfo(mBaby);
        // Refresh the VIP data from the server a moment after showing the local copy
        ThreadHelper.postUIThreadDelayed(new RefreshBabyRunnable(this), 1000);
    }

    /**
     * Being static, it has no hidden link to the presenter. It reaches the presenter only through
     * getReference() and skips the refresh when that returns null.
     */
    private static class RefreshBabyRunnable extends BaseThreadInnerClass<PurchaseSuccessPresenter> {

        public RefreshBabyRunnable(PurchaseSuccessPresenter purchaseSuccessPresenter) {
            super(purchaseSuccessPresenter);
        }

        @Override
        public void run() {
            if(getReference() != null) {
                getReference().refreshBabyFromServer();
            }
        }
    }
}
