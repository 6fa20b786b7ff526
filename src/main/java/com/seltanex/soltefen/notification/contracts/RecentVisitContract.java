/*
 * Pairs a paged presenter with a view for the recent-visit list; refreshData receives one page of
 * server results at a time.
 */
package com.seltanex.soltefen.notification.contracts;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.server.model.RecentVisitServerBean;

public interface RecentVisitContract {

    interface Presenter extends BaseMVPPresenter {

        void loadData(int page);
        void clearData();
        void destrory();
    }

    interface View extends BaseMVPView<Presenter> {

        void refreshData(RecentVisitServerBean data);
    }
}
