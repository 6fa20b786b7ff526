/*
 * Shows a guide image with one button that leads the user into the family upgrade. On creation it
 * loads an AuthenticationsModel on an IO thread. The button runs upgrade, which routes by region
 * and the current user's state to phone binding, profile completion or UpgradeToPigFinishActivity,
 * then closes this screen. start opens it as the root of a fresh task.
 */
package com.seltanex.soltefen.views.familytree.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.views.familytree.create.views.ImproveUserInfoActivity;
import com.seltanex.soltefen.views.familytree.register.NewBindPhoneActivity;
import com.soltefen.th_base.thread.ThreadHelper;

import app.babies.UserSession;

import prefs.PreferenceStore;

public class UpgradeToFamilyGuideActivity extends ActivityBase {

    @BindView(R.id.iv)
    ImageView mIV;
    @BindView(R.id.btn)
    TextView mBtn;
    /**
     * Written from the IO thread in loadAuthenticationsModel, so it stays null until that load
     * finishes.
     */
    public AuthenticationsModel authenticationsModel;

    @Override
    public int onCreateBase() {
        return R.layout.activity_upgrade_to_family_guide;
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void loadDataOnCreate() {
        mIV.setImageResource(R.drawable.vector_img_how_get_xbaby);
        ThreadHelper.runOnIO(() -> {
            loadAuthenticationsModel();
        });
    }
    private void loadAuthenticationsModel() {
        authenticationsModel = AuthenticationsModel.getAuthenticationsModel();
    }
    public static void start(Context context) {
        Intent intent = new Intent(context, UpgradeToFamilyGuideActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the activities already in the task, so
        // pressing back here does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * No id is given here; UpgradeToFamilyGuideActivity_ViewBinding attaches this method to
     * R.id.btn.
     */
    @OnClick
    public void upgrade(){
        User user = UserSession.getCurrentUser();
        // Branches are checked in order, and the first two apply only outside overseas regions
        // with a non-null user. An empty phone wins over incomplete info, so a user lacking both
        // goes to phone binding. Overseas users, or a null user, go straight to the finish screen.
        if (!Global.isOverseasRegion() && user != null && TextUtils.isEmpty(user.phone)) {
            // Set before the launch, so the flag is already stored when the bind-phone screen
            // opens.
            PreferenceStore.getInstance().putBoolean("can_skip", true);
            NewBindPhoneActivity.launch(this, false);
        } else if (!Global.isOverseasRegion() && user != null && user.needImproveUserInfo()) {
            ImproveUserInfoActivity.start8(UpgradeToFamilyGuideActivity.this, false);
        } else {
            UpgradeToPigFinishActivity.start(this);
        }
        // Runs after every branch, so this guide closes whichever screen follows.
        finish();
    }
}
