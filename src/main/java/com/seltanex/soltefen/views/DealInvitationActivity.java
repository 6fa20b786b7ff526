/*
 * Shows pending invitations as a list of response frames and closes the screen once each one has
 * been handled. The list comes either from a JSON extra in the launching intent, used only when an
 * "action" extra is also present, or from a server call whose callback fills it in. Each frame
 * reports back through onDealInvitation. That method counts handled items, keeps the stored
 * pending count in step for server-loaded lists and makes the reported baby id current. Leaving
 * makes the last reported id current again and may open the home screen before finishing.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.client.Notifier;
import com.seltanex.soltefen.controls.InvitationResponseFrame;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.greenrobot.eventbus.EventBus;

public class DealInvitationActivity extends ActivityBase implements InvitationResponseFrame.InvitationResponseDealListener{

    /**
     * Holds the JSON only while the list came from the intent; onDealInvitation updates the stored
     * pending count only when this is empty.
     */
    private String intitationStr;
    private String inviteCode;
    private List<Invitations> invitations;
    /**
     * dealedCount counts frames handled so far; dealedLast is the most recent baby id reported,
     * with 0 meaning none yet.
     */
    private int dealedCount = 0;
    private long dealedLast = 0;

    /**
     * Receives the invitation list fetched from the server.
     */
    private DataCallback<List<Invitations>> handler = new DataCallback<List<Invitations>>() {
        @Override
        public void dataLoadSuccess(List<Invitations> object, Object... paras) {
            invitations = object;
            // This list came from the server, not from the intent.
            intitationStr = null;
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // Writes the stored pending count on a background executor rather than on the
                    // UI thread.
                    HomeSharePreferenceHelper.setNewBabyRequestCount(invitations.size());
                }
            });

            // An empty list leaves nothing to show, so the screen exits at once through the same
            // path as the back key.
            if(invitations.size() == 0)
            {
                onBackPressed();
                return;
            }

            initialize();
            hideProgressDialog();

        }

        @Override
        public void dataLoadFail(Object... paras) {
            hideProgressDialog();
        }
    };

    @Override
    protected void initActivityBaseView() {
        // Uses a title for one item until initialize sets the real count.
        getActionbarBase().setTitle(Global.getQuantityString(R.plurals.header_parents_requests_list, 1, 1));

        String nid = getIntent().getStringExtra("notification_id");
        Notifier.targetRead(DealInvitationActivity.this, nid, "NOTIFICATION_ID_BABY_INVITATION");

        intitationStr = getIntent().getStringExtra("json");
        inviteCode = getIntent().getStringExtra("action");
        // Both extras are needed to use the intent data; otherwise the list is fetched from the
        // server.
        if(!TextUtils.isEmpty(intitationStr) && !TextUtils.isEmpty(inviteCode)) {
            try {
                // If parsing throws, invitations stays null, so the check below falls through to
                // the server fetch.
                invitations = new Gson().fromJson(intitationStr, new TypeToken<List<Invitations>>() {
                }.getType());
            } catch (Exception e) {
            }

            if (invitations == null || invitations.size() == 0) {
                showDataLoadProgressDialog();
                NormalServerFactory.listInvitations(handler);
            } else
                initialize();
        }else{
            showDataLoadProgressDialog();
            NormalServerFactory.listInvitations(handler);
        }
    }

    /**
     * Must run only once invitations is set and non-empty, since it sizes the title and builds one
     * frame per entry.
     */
    private void initialize(){
        getActionbarBase().setTitle(Global.getQuantityString(R.plurals.header_parents_requests_list, invitations.size(), invitations.size()));

        LinearLayout layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        InvitationResponseFrame inviteFrame;
        for(int i=0; i<invitations.size(); i++){
            // Every frame gets the intent's action extra, which may be null when the list came
            // from the server.
            inviteFrame = new InvitationResponseFrame(this , this, inviteCode);
            inviteFrame.setInvitation(invitations.get(i));
            inviteFrame.setPadding(0,0,0, DeviceUtils.dpToPx(10));
            layoutContainer.addView(inviteFrame);
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle data) {
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.deal_invitation;
    }

    @Override
    public boolean onDealInvitation(long id) {
        // Example: with 3 server-loaded invitations, the second call stores 3 - 2 = 1 as the
        // remaining count.
        dealedCount++;
		if(TextUtils.isEmpty(intitationStr)) {
            HomeSharePreferenceHelper.setNewBabyRequestCount(invitations.size() - dealedCount);
        }

        if(id != -1) {
            dealedLast = id;
            BabyProvider.getInstance().setCurrentBabyId(dealedLast);
			Baby currentBaby = BabyProvider.getInstance().getCurrentBaby();
            EventBus.getDefault().post(new BabySwitchEvent(dealedLast));
            // When the switch leaves one of the user's own babies as current, the id is logged to
            // the server and false is returned before the completion check, so the screen stays
            // open.
            if(currentBaby != null && currentBaby.getId() == dealedLast && BabyProvider.getInstance().isMyBaby(id)){
            	LogForServer.e("DIA长期未使用出BUG", "BabyId:" + id);
				return false;
			}
        }
        // Returns true only when the last invitation has been handled, after the close has begun.
        if(dealedCount == invitations.size())
        {
            onBackPressed();
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Makes the last reported baby current on every exit path, including the empty-list exit
        // from the server callback.
        if(dealedLast != 0)
            BabyProvider.getInstance().setCurrentBabyId(dealedLast);

        // When the global invitation count is zero, the home activity is started before this
        // screen finishes.
        if(Global.invitationCount == 0)
            LoadingActivity.startHomeActivity(this, null, false, true, "VK3");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 20, closes the screen if every invitation has already been handled.
        if(requestCode == 20)
        {
            if(dealedCount == invitations.size()) {
                onBackPressed();
            }
        }
    }
}
