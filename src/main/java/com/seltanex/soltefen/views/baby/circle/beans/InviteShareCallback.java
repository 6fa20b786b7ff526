/*
 * Handles the server reply to an invitation request. On both success and failure it hides the
 * activity's progress dialog. When the reply carries an invite URL, it shares the link through the
 * WeChat path for accounts not marked as overseas, and through Facebook Messenger otherwise. Both
 * handlers return early if the soft-referenced activity has already been cleared.
 */
package com.seltanex.soltefen.views.baby.circle.beans;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.model.ServerError;

class InviteShareCallback implements THDataCallback<SucceedInvitations> {
    @Override
    public void dataLoadSuccess(int requestWhat, SucceedInvitations data) {
        if (friendsBean.getActivity() == null) {
            return;
        }
        friendsBean.getActivity().hideProgressDialog();
        // Nothing is shared unless the message and its URL are both present, but the progress
        // dialog has already been dismissed either way.
        if (data != null && data.invite_message != null && data.invite_message.url != null) {
            String url = data.invite_message.url;
            if (!Global.isOverseaAccount())
                SNSShareHelper.dealShare(null, friendsBean.getActivity(), null, 2, "weixin", null, data.invite_message.title, data.invite_message.content, data.invite_message.avatar, url);
            else
                SNSShareHelper.sendWebToFBMessenger(friendsBean.getActivity(), url, data.invite_message.title, data.invite_message.content, data.invite_message.avatar);
        }
    }

    @Override
    public void dataLoadFail(int errorCode, ServerError error) {
        if (friendsBean.getActivity() == null) {
            return;
        }
        friendsBean.getActivity().hideProgressDialog();
    }

    final BabyCircleFriendsBean friendsBean;

    InviteShareCallback(BabyCircleFriendsBean friendsBean) {
        this.friendsBean = friendsBean;
    }
}
