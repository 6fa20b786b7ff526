/*
 * Pairs a view that draws a baby and exposes it with a presenter that loads that baby's VIP
 * details by id.
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.Baby;

public interface VIPDiscountContract {
    interface View extends BaseMVPView<Presenter> {
        void showBabyInfo(Baby baby, boolean doSyncBaby);
        Baby getBaby();
    }

    interface Presenter extends BaseMVPPresenter {
        void loadDetail(long baby_id);
    }
}
