/*
 * Pairs the view and presenter of the find-children screen: the view asks the presenter to search
 * a family by id or link or to send an invite, and the presenter answers through onSearchCallback,
 * showEmptyView and onSendInviteResult.
 */
package com.seltanex.soltefen.views.familytree.management.contract;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.views.familytree.management.beans.FindChildrenServerBean;
import com.seltanex.soltefen.views.familytree.management.presenters.FindChildrenPresenter;

public interface FindChildrenContract {

    interface IPresenter extends BaseMVPPresenter<IView>{

        void search(String keySearch);

        void sendInvite(FindChildrenServerBean inheritTargetBean,THDataCallback dcb);
    }

    interface IView extends BaseMVPView<FindChildrenPresenter>{

        /**
         * The bean is null when the search succeeds but returns no family.
         */
        void onSearchCallback(FindChildrenServerBean sfcb);

        void showEmptyView(int errorCode, String error);

        void showDataLoadProgressDialog();

        void onSendInviteResult(boolean isSuccess);
    }
}
