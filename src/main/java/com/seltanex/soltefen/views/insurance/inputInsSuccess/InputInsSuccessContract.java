/*
 * Pairs a view that can refresh its UI with a presenter that loads details;
 * InputInsSuccessPresenter's loadDetail simply calls refreshUI.
 */
package com.seltanex.soltefen.views.insurance.inputInsSuccess;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;

public interface InputInsSuccessContract {
    interface View extends BaseMVPView<Presenter> {
        public void refreshUI();
    };
    interface Presenter extends BaseMVPPresenter {
        public void loadDetail();
    };
}
