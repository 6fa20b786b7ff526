/*
 * Handles the reply to an invite-code request for InviteFriendActivity. It closes the activity's
 * progress dialog in both outcomes; on success it shares the returned url with the activity's
 * title and content text for the platform, to Messenger for "facebook" and to WeChat otherwise.
 */
package com.seltanex.soltefen.invite;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.server.model.InviteCodeModel;

class InviteShareCallback implements DataCallback<InviteCodeModel> {
    final InviteFriendActivity activity;
    final String platform;

    InviteShareCallback(InviteFriendActivity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void dataLoadSuccess(InviteCodeModel inviteCodeModel, Object... args) {
        activity.hideProgressDialog();

        String url = inviteCodeModel.url;
        // This check is case-sensitive, unlike getInviteTitle: "Facebook" would be sent to WeChat
        // but still get Facebook-style text.
        if(!"facebook".equals(platform)) {
            // 2: share as a web page
            SNSShareHelper.dealShare(null,
                    activity,
                    null,
                    2,
                    "weixin",
                    null,
                    activity.getInviteTitle(platform),
                    activity.getInviteContent(platform, url),
                    inviteCodeModel.avatar,
                    url);
        }else{
            SNSShareHelper.sendWebToFBMessenger(activity, url,
                    activity.getInviteTitle(platform),
                    activity.getInviteContent(platform, url),
                    inviteCodeModel.avatar);
        }
    }

    @Override
    public void dataLoadFail(Object... args) {
        activity.hideProgressDialog();
    }
}
