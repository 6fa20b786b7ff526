/*
 * Drives the find-children screen: search checks input and network, shows a progress dialog and
 * asks the server for families matching the key, then reports the first match or the failure to
 * the view. sendInvite builds a family invitation addressed to the found family's owner and posts
 * it, leaving the result to the caller's callback. The view is checked for null in each search
 * callback because the answer can arrive after it has gone.
 */
package com.seltanex.soltefen.views.familytree.management.presenters;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.management.beans.FindChildrenServerBean;
import com.seltanex.soltefen.views.familytree.management.contract.FindChildrenContract;
import com.seltanex.soltefen.views.invite.model.NPostInvitationBean;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.List;

public class FindChildrenPresenter extends BaseUIHelper<FindChildrenContract.IView> implements FindChildrenContract.IPresenter{
    public FindChildrenPresenter(FindChildrenContract.IView mUI) {
        super(mUI);
        mUI.setPresenter(this);
    }

    /**
     * Nothing to release: this presenter registers no listeners.
     */
    @Override
    public void destory() {

    }

    /**
     * Empty input or no network only shows a toast and sends nothing. A success with several
     * families keeps only the first, and an empty or null list hands null to onSearchCallback; a
     * failure passes the error code and the error text, or null when no error object came back.
     */
    @Override
    public void search(String keySearch) {
        /**可能是家庭id或家庭链接**/
        if(TextUtils.isEmpty(keySearch)){
            THToast.show(R.string.inputIdOrUrl);
        }else if(!NetworkUtils.isNetAvailable()){
            THToast.show(R.string.prompt_network_off);
        }else {
            getUI().showDataLoadProgressDialog();
            BabyServerFactory.familySearch(keySearch, new THDataCallback<List<FindChildrenServerBean>>() {
                @Override
                public void dataLoadSuccess(int statusCode, List<FindChildrenServerBean> sfcbs) {
                    if(getUI() == null) return;
                    FindChildrenServerBean bean = null;
                    if(sfcbs != null && !sfcbs.isEmpty()){
                        bean = sfcbs.get(0);
                    }
                    getUI().onSearchCallback(bean);
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError error) {
                    if(getUI() == null) return;
                    getUI().showEmptyView(errorCode, error == null ? null : error.error);
                }
            });
        }
    }


    /**
     * inheritTargetBean and its owner must be non-null. The outer bean carries the family flag and
     * selected babies, while the inner invitation repeats the family flag, targets the owner's
     * member id and sets permission_nil; dcb is passed straight to FamilyServerFactory.invite.
     */
    @Override
    public void sendInvite(FindChildrenServerBean inheritTargetBean, THDataCallback dcb){

        NPostInvitationBean postInvitationBean = new NPostInvitationBean(inheritTargetBean.l_isFamily,inheritTargetBean.l_SelectedBabies);
        NPostInvitationBean.InnerFamilyInvitation familyInvitation = new NPostInvitationBean.InnerFamilyInvitation();
        familyInvitation.permission_nil = true;
        familyInvitation.invitee_id = inheritTargetBean.getOwner().getMId();
        familyInvitation.family = inheritTargetBean.l_isFamily;
        postInvitationBean.family_invitation = familyInvitation;

        FamilyServerFactory.invite(postInvitationBean, dcb);
    }
}
