/*
 * Forwards recent-visit page requests to the RecentVisitManager singleton and passes each loaded
 * page to the view, letting only one load run at a time.
 */
package com.seltanex.soltefen.notification.presenters;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.notification.RecentVisitManager;
import com.seltanex.soltefen.notification.contracts.RecentVisitContract;
import com.seltanex.soltefen.server.model.RecentVisitServerBean;

public class RecentVisitPresenter extends BaseUIHelper<RecentVisitContract.View> implements RecentVisitContract.Presenter {

    /**
     * True from the start of a load until its result reaches the view; calls to loadData in
     * between are dropped, whatever page they ask for.
     */
    private boolean isLoadingData = false;

    public RecentVisitPresenter(RecentVisitContract.View ui) {
        super(ui);
        ui.setPresenter(this);
    }

    @Override
    public void clearData() {
        RecentVisitManager.getInstance().clearData();
        // Passing null lets the view decide how to show an emptied list.
        getUI().refreshData(null);
    }

    @Override
    public void loadData(int page) {
        if(isLoadingData){
            return;
        }
        isLoadingData = true;
        RecentVisitManager.getInstance().loadData(page, new RecentVisitManager.RecentVisitManagerListener() {
            @Override
            public void onRecentVisitLoadDone(RecentVisitServerBean result) {
                getUI().refreshData(result);
                isLoadingData = false;
            }

            @Override
            public void onRecentVisitUnreadCountGet(int count) {

            }
        });
    }

    @Override
    public void destory() {

    }

    @Override
    public void destrory() {

    }
}
