/*
 * Lists pending baby invitations as response frames and lets the user answer each one. The list
 * comes from the launching intent's JSON when that parses to a non-empty list; otherwise it comes
 * from the server. Every answer reaches onDealInvitation, which counts answers, switches the
 * current baby to an accepted one and leaves once all invitations are answered. Leaving goes
 * through onBackPressed, which sets the last accepted baby again and opens the home screen when no
 * invitations remain.
 */
package com.seltanex.soltefen.views.uri.invite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.client.Notifier;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.widgets.InvitationResponseFrame;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DealInvitationActivity extends ActivityBase implements InvitationResponseFrame.InvitationResponseDealListener {

    private String intitationStr;
    private String inviteCode;
    private List<Invitations> invitations;
    /**
     * Number of frames answered so far; it is compared with the list size to decide when to leave.
     */
    private int dealedCount = 0;
    /**
     * Id of the most recently accepted baby, or 0 when none was accepted; onBackPressed makes it
     * current again.
     */
    private long dealedLast = 0;

    @Override
    public int onCreateBase() {
        return R.layout.deal_invitation;
    }

    @Override
    protected void initActivityBaseView() {
        // The title uses a count of 1 until the real list is known.
        getActionbarBase().setTitle(Global.getQuantityString(R.plurals.header_parents_requests_list, 1, 1));

        Notifier.targetRead(this, getIntent().getStringExtra("notification_id"), "NOTIFICATION_ID_BABY_INVITATION");

        intitationStr = getIntent().getStringExtra("json");
        inviteCode = getIntent().getStringExtra("action");

        if(!TextUtils.isEmpty(intitationStr) && !TextUtils.isEmpty(inviteCode)) {
            try{
                Gson gson = new Gson();
                // A parse failure is swallowed and leaves invitations null, so the server fetch
                // below runs instead.
                invitations = gson.fromJson(intitationStr, new TypeToken<List<Invitations>>(){}.getType());
            }
            catch (Exception e) {}

            // A non-empty parsed list is rendered directly; an empty one is fetched from the
            // server like a missing one.
            if(invitations != null && invitations.size() > 0) {
                initialize();
                return;
            }
        }

        showDataLoadProgressDialog();
        NormalServerFactory.listInvitations(handler);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void loadDataOnCreate() {

    }

    private void initialize(){
        getActionbarBase().setTitle(Global.getQuantityString(R.plurals.header_parents_requests_list, invitations.size(), invitations.size()));

        LinearLayout container = findViewById(R.id.layoutContainer);
        for(int i=0; i<invitations.size(); i++) {
            // One frame per invitation; all frames share the invite code from the intent and
            // report back to this activity.
            InvitationResponseFrame frame = new InvitationResponseFrame(this, this, inviteCode);
            frame.setInvitation(invitations.get(i));
            frame.setPadding(0, 0, 0, DeviceUtils.dpToPx(10.0));

            container.addView(frame);
        }
    }

    private THDataCallback<List<Invitations>> handler = new THDataCallback<List<Invitations>>(){
        @Override
        public void dataLoadSuccess(int nResId, List<Invitations> result) {
            invitations = result;
            // An empty server list leaves straight away, since there is nothing to answer.
            if(invitations.size() == 0){
                DealInvitationActivity.this.onBackPressed();
                return;
            }

            initialize();
            DealInvitationActivity.this.hideProgressDialog();
        }

        @Override
        public void dataLoadFail(int nResId, ServerError error) {
            DealInvitationActivity.this.hideProgressDialog();
        }
    };

    @Override
    public boolean onDealInvitation(long babyId) {
        dealedCount++;
        // An id of -1 counts as an answer but does not switch the current baby.
        if(babyId != -1) {
            dealedLast = babyId;
            BabyProvider.getInstance().setCurrentBabyId(dealedLast);

            Baby baby = BabyProvider.getInstance().getCurrentBaby();
            EventBus.getDefault().post(new BabySwitchEvent(dealedLast));
            // When the switched-to baby is already current and is one of the user's own, the
            // method logs and returns false before the all-answered check runs.
            if(baby != null
                    && baby.getId()==dealedLast
                    && BabyProvider.getInstance().isMyBaby(babyId)
                    ){
                LogForServer.e("DIA长期未使用出BUG","BabyId:"+babyId);
                return false;
            }
        }
        // Returns true only when this answer was the last one and the activity has been closed.
        if(dealedCount == invitations.size()) {
            onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // The baby switched to in onDealInvitation is set as current again here.
        if(dealedLast != 0L)
            BabyProvider.getInstance().setCurrentBabyId(dealedLast);

        if(Global.invitationCount == 0)
            com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity.startHomeActivity(this, null, false, true, "VK3");

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 20
                && dealedCount == invitations.size()) {
            onBackPressed();
        }
    }

}
