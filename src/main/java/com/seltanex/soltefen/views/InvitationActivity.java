/*
 * Lists pending invitations and returns to the home screen once each one has been handled. The
 * list comes from the json extra or, when that is empty, from Invitation.listInvitations, whose
 * reply reaches the handler; an empty list leaves at once. Each invitation gets an
 * InvitationResponseGroup built with this activity. dealed counts the handled ones, keeps the
 * new-request tip count in step and may start the parents guide. onBackPressed and
 * onActivityResult make the final switch to the home screen.
 */
package com.seltanex.soltefen.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.client.Notifier;
import com.seltanex.soltefen.controls.InvitationResponseGroup;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.ActivityFlurry;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.views.tip.SolteFenTipsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;

public class InvitationActivity extends ActivityFlurry {
    private List<Invitation> invitations;
    /**
     * Invitations handled so far; compared with the list size to detect the last one.
     */
    private int dealedCount = 0;
    /**
     * Id of the last baby made current in dealed. 0 means none, and onBackPressed then leaves the
     * current baby alone.
     */
    private int dealedLast = 0;
    private String intitationStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation);
        // The header first uses quantity 1; initialize relabels it with the real count.
        setActivityHeaderLabel(Global.getQuantityString(R.plurals.header_parents_requests_list, 1,1));
        Global.initialize(this);
        Notifier.targetRead(this, getIntent().getIntExtra("notification_id", -1), 20);
        intitationStr = getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(intitationStr)) {
            invitations = Invitation.safelyGetListFromJsonString(intitationStr);
            // The tip count starts at the number of invitations, and dealed lowers it with each
            // handled one.
            SolteFenTipsHelper.setNewBabyRequestCount(invitations.size());
            if(invitations.size() == 0) {
                onBackPressed();
            } else {
                initialize();
            }
        }else{
            showDataLoadProgressDialog();
            Invitation.listInvitations(handler);
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (ViewHelper.checkResult(msg, InvitationActivity.this)) {
                // A reply whose obj is not a JSONArray leaves the screen empty and only hides the
                // dialog.
                if(msg.obj instanceof JSONArray) {
                    invitations = Invitation.safelyGetListFromJsonString((JSONArray)msg.obj);
                    SolteFenTipsHelper.setNewBabyRequestCount(invitations.size());
                    if(invitations.size() == 0) {
                        onBackPressed();
                        return;
                    } else {
                        initialize();
                    }
                }
            }
            hideProgressDialog();
            super.handleMessage(msg);
        }
    };

    private void initialize(){
        setActivityHeaderLabel(Global.getQuantityString(R.plurals.header_parents_requests_list, invitations.size(),invitations.size()));
        LinearLayout layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        // Example: three invitations give three groups, each with 10 dp of bottom padding, under a
        // header built with quantity 3.
        for(int i = 0; i < invitations.size(); i++) {
            InvitationResponseGroup view = new InvitationResponseGroup(this, this);
            view.setInvitation(invitations.get(i));
            view.setPadding(0, 0, 0, Global.dpToPx(10));
            layoutContainer.addView(view);
        }
    }
    /**
     * Called once per handled invitation; a babyId of -1 carries no baby. Returns true after the
     * last one. When that last call starts the guide, leaving waits for the guide's result.
     */
    public boolean dealed(int babyId) {
        dealedCount++;
        boolean guideStarted = false;
        // The guide starts only when setCurrentBabyById returns a baby with this same id.
        if(babyId != -1){
			dealedLast = babyId;
			Baby tmp = Global.setCurrentBabyById(dealedLast);
			if(tmp != null && tmp.getId() == dealedLast){
				Intent intent = new Intent(this, GuideParentsActivity.class);
				intent.putExtra("id", babyId);
				MobclickAgent.onEvent(this, "AddedBaby_Goto_Guide_Parent_From_Invition");
				intent.putExtra("action", 1);
                intent.putExtra("mode", 12);
				startActivityForResult(intent, 12);
				guideStarted = true;
			}
		}
        int rest = invitations.size() - dealedCount;
        SolteFenTipsHelper.setNewBabyRequestCount(rest);
        // Example with two invitations: the first call returns false with rest 1. If the second
        // call starts the guide, it returns true without leaving, and onActivityResult leaves once
        // the guide ends with RESULT_OK. A guide that ends any other way leaves this screen open.
        if(dealedCount == invitations.size()) {
            if (!guideStarted) {
                onBackPressed();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Reapplies the last baby picked in dealed before the home screen opens.
        if(dealedLast != 0){
            Global.setCurrentBabyById(dealedLast);
        }
        LoadingActivity.startHomeActivity(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaves only once every invitation is handled and the guide started with request code 12
        // reports RESULT_OK.
        if(resultCode == Activity.RESULT_OK && requestCode == 12){
            if(dealedCount == invitations.size()) {
                onBackPressed();
            }
        }
    }
}
