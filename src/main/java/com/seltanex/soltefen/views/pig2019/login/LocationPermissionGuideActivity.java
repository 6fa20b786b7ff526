/*
 * Shows a permission guide screen during login or registration, records analytics events for it,
 * and then sends the user on to the next screen. launchActivity decides whether the screen is
 * needed at all. If checkPermission(115) fails, it opens this activity and finishes the caller.
 * Otherwise it goes straight to locationPermissionGuideFinishLogic. On the screen, the skip button
 * and every callback of the non-HTC permission request also end in that method. It picks the next
 * screen from the user's registration state, the shared account-claim flag, pending invites and
 * family data, then finishes the calling activity.
 */
package com.seltanex.soltefen.views.pig2019.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.create.views.ImproveUserInfoActivity;
import com.seltanex.soltefen.views.familytree.invite.InviteRedPointHelper;
import com.seltanex.soltefen.views.familytree.register.NewBindPhoneActivity;
import com.seltanex.soltefen.views.familytree.upgrade.UpgradeToFamilyGuideActivity;
import com.seltanex.soltefen.views.invite.NewInviteManageActivity;
import com.seltanex.soltefen.views.pig2019.widgets.AutoMoveImageView;

public class LocationPermissionGuideActivity extends ActivityBase {
    public static final int REQUEST_LOCATION_PERMISSION_GUIDE = 401;

    /**
     * Filled in by the binding class from R.id.auto_move_iv; it must be bound before
     * loadDataOnCreate sets its image.
     */
    @BindView(R.id.auto_move_iv)
    AutoMoveImageView amiv;

    @Override
    public int onCreateBase() {
        return R.layout.location_permission_guide_activity;
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        setStatusBarTransparent();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void loadDataOnCreate() {
        // Sent only to the app's own server, labelled "register" when the user has just registered
        // and "normal" otherwise.
        THStatisticsUtils.recordEventOnlyToOurServer("login_registered_location_page", UserProvider.getUser().isRegisterNow() ? "register" : "normal");
        amiv.setImageResource(R.drawable.auto_move_map);
    }

    @OnClick({R.id.location_permission_guide_skip_btn, R.id.location_permission_guide_allow_btn})
    void clickBtns(View v) {
        switch (v.getId()) {
            case R.id.location_permission_guide_skip_btn:
                THStatisticsUtils.recordEvent("login_registered_location_page_skip");
                locationPermissionGuideFinishLogic(v.getContext());
                break;
            case R.id.location_permission_guide_allow_btn:
                THStatisticsUtils.recordEvent("login_registered_location_page_approved");
                // On HTC devices the permission is checked first. If code 115 is already granted,
                // the user moves on at once. Otherwise the request is made with a null listener.
                if(DeviceUtils.isHTC()) {
                    if(checkPermission(115)) {
                        locationPermissionGuideFinishLogic(v.getContext());
                    } else {
                        requestLocationPermission(null);
                    }
                } else {
                    // Success, denial and never-ask-again all continue to the same routing, so the
                    // user leaves this screen whatever they choose. Only success records the two
                    // approval events.
                    requestLocationPermission(new RequestPermissionListener() {
                        @Override
                        public void requestPermissionSuccess(int requestCode) {
                            THStatisticsUtils.recordEvent("login_registered_location_dialog_approved");
                            THStatisticsUtils.recordEvent("user_location_authorized");
                            locationPermissionGuideFinishLogic(v.getContext());
                        }

                        @Override
                        public void requestPermissionFail(int requestCode) {
                            locationPermissionGuideFinishLogic(v.getContext());
                        }

                        @Override
                        public void requestPermissionNeverAskAgain(int requestCode) {
                            locationPermissionGuideFinishLogic(v.getContext());
                        }
                    });
                }
                break;
        }
    }

    /**
     * Example: a LoadingActivity parent without the permission starts this screen with no extra
     * flags and is finished. Any other parent type not listed below gets NEW_TASK|CLEAR_TASK,
     * which makes this screen the root of a fresh task. If the permission is already held, no
     * screen is shown and the routing runs on the parent directly.
     */
    public static void launchActivity(AppCompatBaseActivity parent) {
        if(!parent.checkPermission(115)) {
            Intent intent = new Intent(parent, LocationPermissionGuideActivity.class);
            // Only these four caller types keep the existing back stack.
            if(!(parent instanceof LoadingActivity) && !(parent instanceof ImproveUserInfoActivity) && !(parent instanceof UpgradeToFamilyGuideActivity) && !(parent instanceof NewBindPhoneActivity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

            parent.startActivity(intent);
            parent.finish();
        } else {
            locationPermissionGuideFinishLogic(parent);
        }
    }

    /**
     * Routing order: a user who did not just register, or any account being claimed, goes to the
     * main screen. Otherwise a pending invite wins. Next come an invite code, a family tree
     * upgrade in progress, or more than one direct-line family member, any of which also goes to
     * main. Failing all of these, the user goes to the add-baby screen.
     */
    public static void locationPermissionGuideFinishLogic(Context context) {
        // A null isAccountClaim counts as false.
        if(!UserProvider.getUser().isRegisterNow() || (GlobalData.isAccountClaim != null && GlobalData.isAccountClaim)) {
            Global.fastLaunchPigMainActivity(context);
        } else {
            if(InviteRedPointHelper.getInstance().hasInvite()) {
                NewInviteManageActivity.launchActivity(context, null, true);
            } else if(hasInviteCode() || Global.isFamilyTreeUpgrading() || MemberProvider.getInstance().getMyDirectLineFamilyCount() > 1) {
                Global.fastLaunchPigMainActivity(context);
                // Recorded only on this branch, after the main screen is launched.
                THStatisticsUtils.recordEventOnlyToOurServer("login_registered_clipboard_enter", null);
            } else {
                AddBabyForRegisterActivity.launchActivity(context, true);
            }
        }

        // A Context that is not an AppCompatBaseActivity, such as an application context, only
        // launches the next screen and finishes nothing.
        if(context instanceof AppCompatBaseActivity) {
            ((AppCompatBaseActivity) context).finish();
        }
    }
}
