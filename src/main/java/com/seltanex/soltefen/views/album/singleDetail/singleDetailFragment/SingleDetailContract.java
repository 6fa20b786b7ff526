/*
 * MVP contract for one detail fragment; SingleDetailPresenter implements loadDetail by calling the
 * view's refreshUI, the only exchange declared here.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;

public interface SingleDetailContract {
    interface View extends BaseMVPView<Presenter> {
        void refreshUI();
    }

    interface Presenter extends BaseMVPPresenter {
        void loadDetail();
    }
}
