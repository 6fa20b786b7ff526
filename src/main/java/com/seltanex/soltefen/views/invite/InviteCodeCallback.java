/*
 * Turns a loaded invite-code response into a share action. On success it closes the host's
 * progress dialog and builds the share from the host's title and content helpers plus the returned
 * link and avatar. Facebook goes to Messenger and every other platform goes to the general share
 * helper on the "weixin" channel. On failure it only closes the dialog.
 */
package com.seltanex.soltefen.views.invite;

import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.repository.server.model.ServerError;

class InviteCodeCallback implements THDataCallback<InviteCodeModel> {
    final InviteFriendActivity host;
    final String platform;

    InviteCodeCallback(InviteFriendActivity host, String platform){
        this.host = host;
        this.platform = platform;
    }

    @Override
    public void dataLoadSuccess(int requestCode, InviteCodeModel data) {
        host.hideProgressDialog();
        String webUrl = data.url;
        // Any platform string other than exactly "facebook" takes the share-helper path, including
        // null and other letter cases.
        if(!"facebook".equals(platform)){
            SNSShareHelper.dealShare(null, host, null, 2,
                    "weixin", null, host.getInviteTitle(platform),
                    host.getInviteContent(platform, webUrl),
                    data.avatar, webUrl);
        } else {
            SNSShareHelper.sendWebToFBMessenger(host, webUrl, host.getInviteTitle(platform),
                    host.getInviteContent(platform, webUrl), data.avatar);
        }
    }

    @Override
    public void dataLoadFail(int requestCode, ServerError error) {
        host.hideProgressDialog();
    }
}
