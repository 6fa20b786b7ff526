/*
 * Pairs a presenter that loads a user's baby list page by page, and the user's baby count, with a
 * view that receives each result through its own callback.
 */
package com.seltanex.soltefen.baby.contracts;

import com.seltanex.soltefen.baby.beans.BabyCircleListServerBean;
import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.BabyCount;

public interface SimpleBabyListContract {
    interface Presenter {
        void loadBabyDataFromServer(long userId, int page);
        void loadBabyCountFromServer(long userId);
        void destory();
    }

    interface View extends BaseMVPView<Presenter> {
        void onListDataGet(BabyCircleListServerBean beans);
        void onBabyCountGet(BabyCount count);
    }
}
