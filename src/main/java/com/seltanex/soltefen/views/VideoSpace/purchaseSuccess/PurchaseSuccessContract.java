/*
 * Pairs the screen's presenter and view. The presenter loads details and refreshes the baby from
 * the server, and the view redraws from whatever Baby it is handed.
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.Baby;

public interface PurchaseSuccessContract {
    interface Presenter extends BaseMVPPresenter {
        void loadDetail();
        void refreshBabyFromServer();
    }

    interface View extends BaseMVPView<Presenter> {
        void showBabyInfo(Baby baby);
    }
}
