/*
 * Searches for children by keyword and sends a family invitation for a found child, with results
 * going to a ChildrenView held through SoftDataHolder. The constructor registers this presenter
 * with the view. searchFamilyChildren checks the input and the network before showing progress and
 * calling BabyServerFactory. inviteChild builds an NPostInvitationBean from a search result and
 * posts it through FamilyServerFactory.
 */
package app.family.invite;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.management.beans.FindChildrenServerBean;
import com.seltanex.soltefen.views.invite.model.NPostInvitationBean;

import network.NetworkUtils;

import dialog.ToastHelper;

import familytree.ChildrenView;

import java.util.List;

import app.network.ServerCallback;

import app.support.SoftDataHolder;

public class FamilyChildrenPresenter extends SoftDataHolder<ChildrenView> {
    public FamilyChildrenPresenter(ChildrenView data) {
        super(data);
        data.setPresenter(this);
    }

    public void searchFamilyChildren(String keyword) {
        // An empty keyword or a missing network connection stops with a toast before the progress
        // dialog appears, so no dialog is left open on those paths.
        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.showToastRes(R.string.input_something_to_find);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showToastRes(R.string.error_network_retry);
            return;
        }
        getData().showDataLoadProgressDialog();
        BabyServerFactory.findChildren(keyword, new ServerCallback<List<FindChildrenServerBean>>() {
            @Override
            public void onSuccess(int code, List<FindChildrenServerBean> findChildrenServerBeans) {
                onChildrenLoaded(code, findChildrenServerBeans);
            }

            protected void onChildrenLoaded(int code, List<FindChildrenServerBean> findChildrenServerBeans) {
                // The view may have been released while the request ran. In that case the result
                // is dropped.
                if (getData() == null)
                    return;
                // Only the first match is shown, and an empty or null result shows null. Example:
                // three results show only the first one.
                getData().showChildren(findChildrenServerBeans != null && !findChildrenServerBeans.isEmpty() ? findChildrenServerBeans.get(0) : null);
            }

            @Override
            public void onError(int errorCode, ServerError error) {
                if (getData() == null)
                    return;
                // The view gets the error code and the server's message, or null when no
                // ServerError came back.
                getData().showError(errorCode, error != null ? error.error : null);
            }
        });

    }

    public void inviteChild(FindChildrenServerBean findChildrenServerBean, ServerCallback serverCallback) {
        // The invitation carries permission_nil true, the owner's member id as invitee and the
        // family flag from the search result. The caller's callback receives the server result
        // directly.
        NPostInvitationBean fbean = new NPostInvitationBean(findChildrenServerBean.l_isFamily, findChildrenServerBean.l_SelectedBabies);
        NPostInvitationBean.InnerFamilyInvitation familyInvitation = new NPostInvitationBean.InnerFamilyInvitation();
        familyInvitation.permission_nil = true;
        familyInvitation.invitee_id = findChildrenServerBean.getOwner().getMId();
        familyInvitation.family = findChildrenServerBean.l_isFamily;
        fbean.family_invitation = familyInvitation;
        FamilyServerFactory.postInvitation(fbean, serverCallback);
    }
}
