/*
 * Asks the user to invite family for the member whose id arrives in the user_id extra, and shows
 * that member's avatar and display name. The invite button passes the request to
 * Pig2019InviteMsgHelper. If the helper reports success, the skip button is swapped for a later
 * button four seconds afterwards. Skip and later both lead to toNextStep. That method uses the
 * shared GlobalData.gRegisterLastCreateMember once to open face detection; when it is empty, the
 * user goes to the main screen. A result with request code 1001 also goes to the main screen.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionActivity;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

public class InviteAfterCreateBabyFromRegisterActivity extends ActivityBase {

    @BindView(R.id.invite_after_create_baby_from_register_title)
    TextView titleTV;
    @BindView(R.id.invite_after_create_baby_from_register_iv)
    ImageView avatarIV;

    String memberId;

    @Override
    public int onCreateBase() {
        return R.layout.invite_after_create_baby_from_register;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Null if the activity was started without the extra, and that null is handed straight to
        // getMemberById.
        memberId = getIntent().getStringExtra("user_id");
    }

    @Override
    protected void initActivityBaseView() {
        setStatusBarTransparent();
        hideToolbar();
    }

    @Override
    protected void loadDataOnCreate() {
        IMember m = MemberProvider.getInstance().getMemberById(memberId);
        // An unknown member leaves the layout's default title and avatar in place.
        if(m != null) {
            m.showMemberAvatar(avatarIV);
            titleTV.setText(Global.getString(R.string.invite_after_create_baby_from_register_title, m.getMDisplayName()));
        }

        // The enter event is recorded whether or not the member was found.
        THStatisticsUtils.recordEventOnlyToOurServer("login_registered_baby_invite_family_enter", null);
    }

    @OnClick({ R.id.invite_after_create_baby_from_register_skip, R.id.invite_after_create_baby_from_register_btn, R.id.invite_after_create_baby_from_register_later_btn })
    void clickBtns(View v) {
        // Alias used both as the invite context and inside the delayed lambda below.
        InviteAfterCreateBabyFromRegisterActivity activity = this;
        switch (v.getId()) {
            case R.id.invite_after_create_baby_from_register_btn:
                THStatisticsUtils.recordEventOnlyToOurServer("login_registered_baby_invite_family_click", null);
                // The swap is scheduled only when the helper returns true. A false return leaves
                // the screen unchanged. The true flag and the "after_create_baby" source are
                // passed to the helper as they are.
                if(Pig2019InviteMsgHelper.getInstance().inviteByWechat(activity, memberId, true, "after_create_baby")) {
                    // After 4 seconds, skip is hidden, later is shown and the invite button gets a
                    // new image. Views are looked up again here rather than through the bound
                    // fields.
                    ThreadHelper.postUIThreadDelayed(()->{
                        activity.findViewById(R.id.invite_after_create_baby_from_register_skip).setVisibility(View.GONE);
                        activity.findViewById(R.id.invite_after_create_baby_from_register_later_btn).setVisibility(View.VISIBLE);
                        ImageView iv = activity.findViewById(R.id.invite_after_create_baby_from_register_btn);
                        iv.setImageResource(R.drawable.invite_after_create_baby_from_btn2);
                    }, 4, TimeUnit.SECONDS);
                }
                break;
            case R.id.invite_after_create_baby_from_register_skip:
                THStatisticsUtils.recordEventOnlyToOurServer("login_registered_baby_invite_family_skip", null);
                toNextStep();
                break;
            case R.id.invite_after_create_baby_from_register_later_btn:
                THStatisticsUtils.recordEventOnlyToOurServer("login_registered_baby_invite_family_later", null);
                toNextStep();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 ends this screen. Every other result is ignored.
        if (requestCode == 1001) {
            toHome();
        }
    }

    private void toNextStep() {
        // The global is cleared right after use, so face detection opens at most once per stored
        // member, and any later call goes to toHome. This branch does not finish the activity, so
        // it stays underneath.
        if (GlobalData.gRegisterLastCreateMember != null) {
            FaceDetectionActivity.launchActivity(this, GlobalData.gRegisterLastCreateMember.getBabyId(), InviteAfterCreateBabyFromRegisterActivity.class);
            GlobalData.gRegisterLastCreateMember = null;
        } else {
            toHome();
        }
    }

    /**
     * Opens the main activity and then finishes this one.
     */
    private void toHome() {
        Global.fastLaunchPigMainActivity(this);
        finish();
    }

    /**
     * Stores userId under user_id, the same key that getIntentDataInActivityBase reads.
     */
    public static void launchActivity(Context context, String userId) {
        Intent intent = new Intent(context, InviteAfterCreateBabyFromRegisterActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
