/*
 * MVP contract for a simple baby list screen. The presenter fetches a paged baby list and a baby
 * count from the server for a baby id, and the view receives each result through its own callback.
 */
package com.seltanex.soltefen.views.baby.circle.contracts;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.baby.beans.BabyCircleListServerBean;

public interface SimpleBabyListContract {
    interface View extends BaseMVPView<Presenter> {
        void onListDataGet(BabyCircleListServerBean response);
        void onBabyCountGet(BabyCount babyCount);
    }

    interface Presenter {
        void destory();
        void loadBabyDataFromServer(long babyId, int page);
        void loadBabyCountFromServer(long babyId);
    }
}
