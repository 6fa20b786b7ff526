/*
 * Loads pages of recent visits through the RecentVisitManager singleton and passes the results to
 * its view. Both constructors register the presenter with the view. When a member is set, loadData
 * fetches that baby's visits by its baby id; otherwise it uses the manager's general loadData. A
 * progress dialog is shown before each request and dismissed in both callbacks, while
 * isLoadingData allows only one request at a time.
 */
package com.seltanex.soltefen.views.notification.presenters;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.notification.RecentVisitManager;
import com.seltanex.soltefen.notification.contracts.RecentVisitContract;

public class RecentVisitPresenter extends BaseUIHelper<RecentVisitContract.View> implements RecentVisitContract.Presenter{

    /**
     * May be null; setMember replaces it, and the change takes effect on the next loadData call.
     */
    private IMember member;
    private boolean isLoadingData = false;

    public RecentVisitPresenter(RecentVisitContract.View view) {
        super(view);
        view.setPresenter(this);
    }

    public RecentVisitPresenter(RecentVisitContract.View view, IMember member){
        super(view);
        view.setPresenter(this);
        this.member = member;
    }

    public void setMember(IMember m){
        this.member = m;
    }

    @Override
    public void clearData(){
        RecentVisitManager.getInstance().clearData();
        getUI().refreshData(null);
    }

    @Override
    public void loadData(int page){
        // Drops calls while a request is pending. The flag is cleared when the
        // request completes or fails.
        if(isLoadingData){
            return;
        }
        isLoadingData = true;
        // The dialog is shown before the branch, so both listener variants must dismiss it.
        getUI().showProgressDialog();
        if(member != null) {
            RecentVisitManager.getInstance().loadBabyRecentData(member.getBabyId(), page, new RecentVisitManager.RecentVisitManagerListener() {
                @Override
                public void onRecentVisitLoadDone(long id, RecentVisitServerBean data) {
                    getUI().dismissProgressDialog();
                    // The flag is cleared only after refreshData returns, so a loadData call made
                    // from inside refreshData is dropped.
                    getUI().refreshData(data);
                    isLoadingData = false;
                }

                @Override
                public void onRecentVisitLoadFail(long id) {
                    // A failure leaves the view's data untouched and only resets the dialog and
                    // the flag, so the same page can be requested again.
                    getUI().dismissProgressDialog();
                    isLoadingData = false;
                }

                @Override
                public void onRecentVisitUnreadCountGet(int num) {

                }
            });
        }else{
            RecentVisitManager.getInstance().loadData(page, new RecentVisitManager.RecentVisitManagerListener() {
                @Override
                public void onRecentVisitLoadDone(long id, RecentVisitServerBean data) {
                    getUI().dismissProgressDialog();
                    getUI().refreshData(data);
                    isLoadingData = false;
                }

                @Override
                public void onRecentVisitLoadFail(long id) {
                    getUI().dismissProgressDialog();
                    isLoadingData = false;
                }

                @Override
                public void onRecentVisitUnreadCountGet(int num) {

                }
            });
        }
    }

    @Override
    public void destory() {

    }

    @Override
    public void destrory() {

    }
}
