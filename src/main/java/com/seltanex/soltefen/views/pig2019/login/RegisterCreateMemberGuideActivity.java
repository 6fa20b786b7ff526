/*
 * Shows the step for a newly registered user with no baby: invite family, or go into the app. A
 * successful invite changes the screen two seconds later, hiding skip and showing a button that
 * enters the app. Both the enter button and skip launch the main screen, set RESULT_OK and finish.
 * launchActivity starts the screen for a result when it can, so the caller can close after this
 * step.
 */
package com.seltanex.soltefen.views.pig2019.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

public class RegisterCreateMemberGuideActivity extends ActivityBase {
    /**
     * Sent to startActivityForResult by launchActivity. The caller receives it back with the
     * result.
     */
    public static final int REQUEST_CODE = 132;

    @Override
    public int onCreateBase() {
        return R.layout.register_create_member_guide;
    }

    @Override
    protected void initActivityBaseView() {
        setStatusBarTransparent();
        hideToolbar();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void loadDataOnCreate() {
        THStatisticsUtils.recordEventOnlyToOurServer("login_registered_no_baby_enter", null);
    }

    @OnClick({ R.id.register_create_member_btn1, R.id.register_create_member_btn3, R.id.register_create_member_skip_btn, R.id.register_create_member_back_btn })
    void clickBtns(View v) {
        switch (v.getId()) {
            case R.id.register_create_member_btn1:
                THStatisticsUtils.recordEventOnlyToOurServer("login_registered_no_baby_invite_family_click", null);
                toInvite();
                break;
            case R.id.register_create_member_btn3:
                THStatisticsUtils.recordEventOnlyToOurServer("login_registered_no_baby_invite_family_enter", null);
                enterToMainActivity();
                break;
            case R.id.register_create_member_skip_btn:
                THStatisticsUtils.recordEventOnlyToOurServer("login_registered_no_baby_invite_family_skip", null);
                enterToMainActivity();
                break;
            case R.id.register_create_member_back_btn:
                // The layout's back button behaves like the system back key.
                onBackPressed();
                break;
        }
    }

    private void toInvite() {
        // When the invite helper returns false, the screen stays unchanged and the delayed swap is
        // not scheduled.
        if(!Pig2019InviteMsgHelper.getInstance().inviteByWechat(this, "register"))
            return;

        // Once the invite has been sent, swap the buttons to let the user enter the app
        RegisterCreateMemberGuideActivity activity = this;
        // Runs on the UI thread after two seconds. It hides skip, changes btn1's image and reveals
        // btn3, which leads into the app.
        ThreadHelper.postUIThreadDelayed(() -> {
            activity.findViewById(R.id.register_create_member_skip_btn).setVisibility(View.GONE);
            ((ImageView)activity.findViewById(R.id.register_create_member_btn1)).setImageResource(R.drawable.invite_after_create_baby_from_btn2);
            activity.findViewById(R.id.register_create_member_btn3).setVisibility(View.VISIBLE);
        }, 2, TimeUnit.SECONDS);
    }

    private void enterToMainActivity() {
        Global.fastLaunchPigMainActivity(this);
        // The result is set before finish so that a caller started for a result sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, RegisterCreateMemberGuideActivity.class);
        // Only an AppCompatActivity can start for a result. Any other Context falls back to a
        // plain start and receives no result.
        if(context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }
}
