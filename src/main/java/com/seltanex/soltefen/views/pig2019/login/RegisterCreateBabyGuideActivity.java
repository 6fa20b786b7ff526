/*
 * Shows a guide that asks a newly registered user whether they have a baby; it is marked
 * deprecated. The first button opens the add-baby screen and the second opens the member guide.
 * The back key is ignored, so the user must pick one. The screen closes itself when a screen it
 * started returns RESULT_OK.
 */
package com.seltanex.soltefen.views.pig2019.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;

@Deprecated
public class RegisterCreateBabyGuideActivity extends ActivityBase {
    @Override
    public int onCreateBase() {
        return R.layout.register_create_baby_guide;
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
        // Recorded once per creation, only to the app's own server.
        THStatisticsUtils.recordEventOnlyToOurServer("login_registered_confirm_enter", null);
    }

    @OnClick({R.id.register_create_baby_btn1, R.id.register_create_baby_btn2})
    void clickBtns(View v) {
        switch (v.getId()) {
            case R.id.register_create_baby_btn1:
                THStatisticsUtils.recordEventOnlyToOurServer("login_registered_confirm_create_baby", null);
                // Passes true as the second argument, the same value the permission guide passes
                // to launchActivity.
                AddBabyForRegisterActivity.start(v.getContext(), true);
                break;
            case R.id.register_create_baby_btn2:
                THStatisticsUtils.recordEventOnlyToOurServer("login_registered_confirm_no_baby", null);
                RegisterCreateMemberGuideActivity.launchActivity(v.getContext());
                break;
        }
    }

    /**
     * Left empty so the back key cannot leave this step.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * A plain start with no flags, so this screen is stacked on top of the caller.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, RegisterCreateBabyGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts. For example, the member guide sets RESULT_OK before it
        // finishes, and that closes this screen too.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
