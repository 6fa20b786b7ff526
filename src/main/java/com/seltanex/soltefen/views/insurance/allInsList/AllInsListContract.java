/*
 * Declares the two roles of the insurance list screen: the presenter loads data, and the view
 * receives the list to display.
 */
package com.seltanex.soltefen.views.insurance.allInsList;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.insurance.InsuranceModel;

import java.util.List;

public interface AllInsListContract {

    interface View extends BaseMVPView<Presenter> {
        void showData(List<InsuranceModel> data);
    }

    interface Presenter extends BaseMVPPresenter {
        void loadDetail();
    }
}
