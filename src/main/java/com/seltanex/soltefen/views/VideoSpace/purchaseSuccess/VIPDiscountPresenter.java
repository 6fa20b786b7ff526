/*
 * Reloads a baby's VIP quota after a purchase and passes it back to the view. The constructor
 * registers itself with the view. loadDetail fetches the quota, writes it into the view's own
 * Baby, saves that baby, and announces the edit. It then asks the view to draw again with the
 * discount sync turned on.
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class VIPDiscountPresenter extends BaseUIHelper<VIPDiscountContract.View> implements VIPDiscountContract.Presenter {

    public VIPDiscountPresenter(VIPDiscountContract.View ui) {
        super(ui);

        ui.setPresenter(this);
    }

    @Override
    public void destory() {

    }


    @Override
    public void loadDetail(long baby_id) {
        BabyServerFactory.getBabyVip(baby_id)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(ThreadExecutorHelper.vipSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BabyVideoQuotaModel>() {
                    @Override
                    public void onNext(BabyVideoQuotaModel value) {
                        // Results that arrive after the view is gone, or while it has no baby, are
                        // dropped.
                        if(getUI() == null || getUI().getBaby() == null)
                            return;

                        // The view's own Baby object is changed in place, so the saved copy, the
                        // event and the redraw all see the new quota.
                        getUI().getBaby().setVideoQuotaTime(value);
                        BabyProvider.getInstance().updateBaby(getUI().getBaby());
                        EventBus.getDefault().post(new BabyEditEvent(getUI().getBaby().id));
                        // Passing true makes the view start its discount query.
                        getUI().showBabyInfo(getUI().getBaby(), true);
                    }
                });
    }
}
