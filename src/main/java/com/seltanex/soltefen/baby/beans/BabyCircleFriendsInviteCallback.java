/*
 * Handles the server's answer to an invitation request for a BabyCircleFriendsBean. It hides the
 * progress dialog and, when a link came back, shares it through WeChat for domestic accounts or
 * Facebook Messenger for oversea ones. Each step reads the activity through getActivity(), and
 * both callbacks stop early once that reference has been cleared.
 */
package com.seltanex.soltefen.baby.beans;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.SucceedInvitations;

class BabyCircleFriendsInviteCallback implements DataCallback<SucceedInvitations> {
    final BabyCircleFriendsBean friendsBean;
    BabyCircleFriendsInviteCallback(BabyCircleFriendsBean bean) {
        friendsBean = bean;
    }

    @Override
    public void dataLoadSuccess(SucceedInvitations obj, Object... params) {
        if (friendsBean.getActivity() == null) {
            return;
        }
        friendsBean.getActivity().hideProgressDialog();
        // Sharing needs the invitation url; a missing response, message or url only closes the
        // dialog.
        if (obj != null && obj.invite_message != null && obj.invite_message.url != null) {
            String url = obj.invite_message.url;
            if(!Global.isOverseaAccount()) {
                SNSShareHelper.dealShare(null, friendsBean.getActivity(), null, 2, "weixin", null, obj.invite_message.title, obj.invite_message.content, obj.invite_message.avatar, url);
            } else {
                SNSShareHelper.sendWebToFBMessenger(friendsBean.getActivity(), url, obj.invite_message.title, obj.invite_message.content, obj.invite_message.avatar);
            }
        }
    }

    @Override
    public void dataLoadFail(Object... params) {
        if (friendsBean.getActivity() == null) {
            return;
        }
        friendsBean.getActivity().hideProgressDialog();
    }
}
