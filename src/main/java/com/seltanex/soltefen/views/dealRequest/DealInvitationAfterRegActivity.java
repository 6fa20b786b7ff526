/*
 * Hosts the invitation fragment shown after sign-up, with the action bar hidden. The action button
 * stores the current time as the later time for new buddy requests and then acts as back. Back
 * goes to the fragment's finishActivity when that fragment is present, and to the default handling
 * only when it is not.
 */
package com.seltanex.soltefen.views.dealRequest;

import android.os.Bundle;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.LoadingActivity;
import com.seltanex.soltefen.views.dealRequest.fragment.DealInvitationFragment;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class DealInvitationAfterRegActivity extends ActivityBase implements View.OnClickListener {

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int onCreateBase() {
        return R.layout.deal_invitation_after_rez_activity;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().hide();
        findViewById(R.id.actionButton).setOnClickListener(this);
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    public void onClick(View view) {
        LoadingActivity.setNewBuddyRequestLaterTime(System.currentTimeMillis());
        // Uses the back path below, so this button also ends in the fragment's finishActivity
        // while the fragment exists.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The fragment's finishActivity starts the home activity instead of only closing this
        // screen.
        if (getSupportFragmentManager().findFragmentById(R.id.dealInvitationFragment) != null) {
            ((DealInvitationFragment) getSupportFragmentManager().findFragmentById(R.id.dealInvitationFragment)).
                    finishActivity();
        }else {
            super.onBackPressed();
        }
    }
}
