package com.seltanex.soltefen.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.List;

public class ProcessInviteFromWebActivity extends BoundActivity {
    /**
     * Host the link must carry; it is compared ignoring case, as is the scheme.
     */
    private final static String APP_INVITE_HOST = "invite_codes";
    private String inviteCode;
    private List<Invitations> invitationsList;

    DataCallback<List<Invitations>> getQRCodeBuddies = new DataCallback<List<Invitations>>() {
        @Override
        public void dataLoadSuccess(List<Invitations> obj, Object... args) {
            invitationsList = obj;
            boolean baby = false;
            // Filters the received list in place; i is decremented after each removal so the
            // element that shifts into slot i is checked next. Example: for [A, B] with A removed,
            // i goes from 0 to -1 and back to 0, and B is checked.
            for(int i=0;i<invitationsList.size();i++) {
                // Family invitations are dropped when the baby's isFamily is true, and non-family
                // ones when isFamily or isFollower is true; any other entry is kept and sets baby.
                if(invitationsList.get(i).family && invitationsList.get(i).baby.isFamily()) {
                    invitationsList.remove(i);
                    i--;
                }else if(!invitationsList.get(i).family && (invitationsList.get(i).baby.isFamily() || invitationsList.get(i).baby.isFollower())) {
                    invitationsList.remove(i);
                    i--;
                }else {
                    baby = true;
                }
            }

            if(baby) {
                Intent it = new Intent();
                it.setClass(ProcessInviteFromWebActivity.this, DealInvitationActivity.class);
                // The kept invitations are passed as JSON, with the code under action.
                it.putExtra("json", new Gson().toJson(invitationsList));
                it.putExtra("action", inviteCode);
                startActivity(it);
            }else{
                THToast.show(R.string.prompt_web_invite_dealed);
            }

            finish();
        }

        @Override
        public void dataLoadFail(Object... args) {
            // A failed lookup shows an error and goes home before closing.
            THToast.show(R.string.prompt_web_invite_error);
            Global.startHome(ProcessInviteFromWebActivity.this);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_invitation_code_beside_qrcode);

        Uri data = getIntent().getData();

        // An invition extra takes precedence over the intent's data URI.
        if (getIntent().hasExtra("invition")) {
            inviteCode = getIntent().getStringExtra("invition");
        }else if (data != null) {
            if ("soltefen".equalsIgnoreCase(data.getScheme())) {
                if (APP_INVITE_HOST.equalsIgnoreCase(data.getHost())) {
                    // The code is the link's last path segment; any other scheme or host leaves it
                    // null.
                    inviteCode = data.getLastPathSegment();
                }
            }
        }

        if(TextUtils.isEmpty(inviteCode)) {
            THToast.show(R.string.prompt_web_invite_error);
            // A non-empty auth token is the login test in both branches.
            if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
                Global.startHome(this);
            }
            finish();
        }else{
            if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
                NormalServerFactory.getInvitationsListFromCode(inviteCode, getQRCodeBuddies);
            }else {
                Intent intent = new Intent(this, LoadingActivity.class);
                // CLEAR_TOP brings back an existing LoadingActivity in the task and closes the
                // activities above it, instead of stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("invition", inviteCode);
                startActivity(intent);
                finish();
            }
        }
    }
}
