/*
 * Pairs the two sides of the purchase screen. The presenter receives the chosen payment platform,
 * and the view exposes its activity, a blocking wait dialog and a purchase-success callback.
 */
package com.seltanex.soltefen.views.insurance.insPurchase;

import android.app.Activity;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;

public interface InsPurchaseContract {

    interface Presenter extends BaseMVPPresenter {

        void clickPay(int platform);
    }

    interface View extends BaseMVPView<Presenter> {
        Activity getActivity();
        void showWaitDialog();
        void hideWaitDialog();
        void purchaseSuccess();
    }
}
