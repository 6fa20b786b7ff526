/*
 * Works out an invite code from the launching intent, then routes the user according to whether a
 * code was found and whether an auth token exists. With no code, it shows an error, goes home only
 * for a signed-in user, and closes. A signed-out user with a code is sent to LoadingActivity with
 * the code attached. A signed-in user with a code gets the invitations for it fetched. The
 * callback drops the ones already settled, then opens DealInvitationActivity with the rest or
 * shows a toast, and closes in either case.
 */
package com.seltanex.soltefen.views.uri.invite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.List;

public class ProcessInviteFromWebActivity extends BoundActivity {

    /**
     * Matched against the deep link host without regard to case.
     */
    private static final String APP_INVITE_HOST ="invite_codes";
    private String inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_invitation_code_beside_qrcode);

        // Must run before the emptiness check below, because it is what fills inviteCode.
        getDeepLinkData();

        if (TextUtils.isEmpty(inviteCode))
        {
            THToast.show(R.string.prompt_web_invite_error);
            // A signed-out user is not sent home; the activity simply closes.
            if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
                Global.startHome(ProcessInviteFromWebActivity.this);
            }
            finish();
        }
        else
        {
            if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
                NormalServerFactory.getInvitationsListFromCode(inviteCode, getQRCodeBuddies);
            } else {
                // Hands the code on under the same "invition" key that getDeepLinkData checks
                // first, so the code survives the sign-in detour if it comes back here.
                Intent intent = new Intent(this, LoadingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("invition", inviteCode);
                startActivity(intent);
                finish();
            }
        }
}

    /**
     * Holds the server list after filtering; it is the same list object, trimmed in place.
     */
    private List<Invitations> invitationsList;
    THDataCallback<List<Invitations>> getQRCodeBuddies = new THDataCallback<List<Invitations>>() {
        @Override
        public void dataLoadSuccess(int taskId, List<Invitations> invitationses) {
            invitationsList = invitationses;
            boolean needDeal = false;
            // Removing in place shifts later items down, so i steps back after each removal to
            // avoid skipping one. For [A, B] with A removed: remove at 0, i becomes -1, then 0
            // again, which is now B.
            for(int i=0;i<invitationsList.size();i++)
            {
                if(invitationsList.get(i).family && invitationsList.get(i).baby.isFamily())
                {
                    //当前用户已经是家庭成员就忽略
                    invitationsList.remove(i);
                    i--;
                }
                else if(!invitationsList.get(i).family && (invitationsList.get(i).baby.isFamily()||invitationsList.get(i).baby.isFollower()))
                {
                    invitationsList.remove(i);
                    i--;
                }
                else
                {
                    // Set if at least one invitation survives the filter; an empty server list
                    // leaves it false.
                    needDeal = true;
                }
            }
            if(needDeal)
            {
                Intent intent = new Intent();
                intent.setClass(ProcessInviteFromWebActivity.this, DealInvitationActivity.class);
                // The surviving invitations travel as Gson JSON, and the code itself goes under
                // "action".
                intent.putExtra("json", new Gson().toJson(invitationsList));
                intent.putExtra("action", inviteCode);
                startActivity(intent);
            }
            else
            {
                THToast.show(R.string.prompt_web_invite_dealed);
            }
            finish();
        }

        @Override
        public void dataLoadFail(int taskId, ServerError error) {
            // A failed lookup shows an error and goes home before closing.
            THToast.show(R.string.prompt_web_invite_error);
            Global.startHome(ProcessInviteFromWebActivity.this);
            finish();
        }
    };

    private void getDeepLinkData()
    {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if(intent.hasExtra("invition")) {
            inviteCode = intent.getStringExtra("invition");
        } else if (data != null && "soltefen".equalsIgnoreCase(data.getScheme()) && APP_INVITE_HOST.equalsIgnoreCase(data.getHost()))
        {
            inviteCode = data.getLastPathSegment();
        }
    }
}
