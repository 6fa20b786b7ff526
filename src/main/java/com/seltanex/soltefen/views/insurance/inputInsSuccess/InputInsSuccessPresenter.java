/*
 * Presenter that keeps the injected view and asks it to refresh on loadDetail. A null view fails
 * only when loadDetail runs.
 */
package com.seltanex.soltefen.views.insurance.inputInsSuccess;

import javax.inject.Inject;

public class InputInsSuccessPresenter implements InputInsSuccessContract.Presenter {
    public InputInsSuccessContract.View mView;

    @Inject
    public InputInsSuccessPresenter(InputInsSuccessContract.View view) {
        mView = view;
    }

    @Override
    public void loadDetail() {
        mView.refreshUI();
    }
}
