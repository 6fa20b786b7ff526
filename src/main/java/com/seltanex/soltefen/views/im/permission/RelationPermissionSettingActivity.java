/*
 * Screen for picking one permission for a family relation: an admin switch plus three exclusive
 * levels (can_upload, can_view, cannot_view). A check icon marks the current choice. Intent extras
 * give the starting permission, title and display options. Any row with alpha below 1 ignores
 * taps, so the dimming done at setup also disables those rows. Tapping a level returns it through
 * setResult under the "permission" extra and closes the screen. Toggling admin only updates the
 * screen, and the value comes back when back is pressed while admin is on.
 */
package com.seltanex.soltefen.views.im.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

import analytics.EventTracker;

import eventbus.EventBus;

import rx.subjects.PublishSubject;

public class RelationPermissionSettingActivity extends ActivityBase {

    /**
     * Members and admin flag of the relation being edited. The caller posts this as a sticky event
     * on the bus before starting the screen.
     */
    public static abstract class RelationInfo {
        public IMember fromMember;
        public IMember toMember;
        public boolean isAdmin;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // relationInfo comes from the bus's sticky event for this class, not from the Intent.
        relationInfo = EventBus.getDefault().getStickyEvent(RelationInfo.class);
    }

    // Accessors used by PermissionChangeSubscriber
    public static String getPermission(RelationPermissionSettingActivity activity) {
        return activity.permission;
    }

    public static RelationInfo getRelationInfo(RelationPermissionSettingActivity activity) {
        return activity.relationInfo;
    }

    /**
     * Request code 543 is used by all three start methods, so the caller matches results on that
     * code.
     */
    public static void start(AppCompatActivity activity, String oldPermission) {
        startWithTitle(activity, oldPermission, null);
    }

    /**
     * A null or empty title makes initActivityBaseView fall back to the default title resource.
     */
    public static void startWithTitle(AppCompatActivity activity, String oldPermission, String title) {
        Intent intent = new Intent(activity, RelationPermissionSettingActivity.class);
        intent.putExtra("permission", oldPermission);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 543);
    }

    /**
     * initPermission only matters when onlyLowPermission is true; it decides how many of the top
     * level rows are dimmed.
     */
    public static void startWithOptions(AppCompatActivity activity, String oldPermission, boolean isAdmin, String initPermission, String title, boolean onlyLowPermission) {
        Intent intent = new Intent(activity, RelationPermissionSettingActivity.class);
        intent.putExtra("permission", oldPermission);
        intent.putExtra("admin", isAdmin);
        intent.putExtra("initPermission", initPermission);
        intent.putExtra("onlyLowPermission", onlyLowPermission);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 543);
    }

    @BindView(R.id.layout_admin)
    View layoutAdmin;
    @BindView(R.id.sw_admin)
    SwitchButton swAdmin;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_desc3)
    TextView tvDesc3;
    @BindViews({R.id.tv_admin, R.id.tv_can_upload, R.id.tv_can_view})
    View[] tvTitles;
    @BindViews({R.id.iv_admin, R.id.iv_can_upload, R.id.iv_can_view})
    View[] ivChecks;
    @BindViews({R.id.layout_can_upload, R.id.layout_can_view, R.id.layout_cannot_view})
    View[] btnChecks;

    public String memberName;

    public PublishSubject subject;

    public RelationInfo relationInfo;

    /**
     * 当前选择的权限 *
     */
    public String permission;
    public boolean admin = false;

    @Override
    public void initActivityBaseView() {
        // The extra may be absent, giving null; refreshViews then shows no check icon and admin
        // stays false.
        permission = getIntent().getStringExtra("permission");
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(R.string.action_alter_relation_permission);
        }

        boolean isAdmin = getIntent().getBooleanExtra("admin", false);
        boolean onlyLowPermission = getIntent().getBooleanExtra("onlyLowPermission", false);
        // Without the admin extra, the admin row is dimmed to 0.3 and the switch disabled; the
        // alpha below 1 also makes the switch's click branch return early.
        if(isAdmin) {
            layoutAdmin.setVisibility(View.VISIBLE);
        } else {
            layoutAdmin.setAlpha(0.3f);
            swAdmin.setEnabled(false);
        }

        // Levels are dimmed from the top down to the starting one. For example, "cannot_view"
        // gives lowIndex 2, dimming rows 0 and 1. "can_view" dims row 0. Any other value,
        // including null, dims nothing.
        if(onlyLowPermission) {
            String initPermission = getIntent().getStringExtra("initPermission");
            int lowIndex = 0;
            if("can_view".equals(initPermission)) {
                lowIndex = 1;
            } else if("cannot_view".equals(initPermission)) {
                lowIndex = 2;
            }
            for(int index=0; index < lowIndex; index++) {
                tvTitles[index].setAlpha(0.3f);
                ivChecks[index].setAlpha(0.3f);
                btnChecks[index].setAlpha(0.3f);
                // tvDesc3 is never dimmed because lowIndex is at most 2.
                if(index == 0) {
                    tvDesc1.setAlpha(0.3f);
                } else if(index == 1){
                    tvDesc2.setAlpha(0.3f);
                }
            }
        }
        findViewById(R.id.layout_admin_view).setVisibility(View.GONE);

        // In English locales "'s" is appended so the formatted descriptions read as a possessive.
        if (Global.isEnglishLocale()) {
            memberName = ResourceUtils.getString(R.string.family_relative_me) + "'s";
        } else {
            memberName = ResourceUtils.getString(R.string.family_relative_me);
        }

        tvDesc1.setText(ResourceUtils.getFormattedString(R.string.family_relation_msg_admin, memberName));
        tvDesc2.setText(ResourceUtils.getFormattedString(R.string.family_relation_msg_can_view, memberName));
        tvDesc3.setText(ResourceUtils.getFormattedString(R.string.family_relation_msg_can_upload, memberName));
        // admin is true only when the starting permission is exactly "can_manage".
        admin = "can_manage".equals(permission);
        refreshViews();
    }

    @Override
    public void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_relation_permission_setting;
    }

    /**
     * Tracking is fixed on. isTrackingSelf is fixed false, so every event below reports "baby".
     */
    public final boolean isTrackingEnabled() {
        return true;
    }

    public final boolean isTrackingSelf() {
        return false;
    }

    /**
     * Shows the check for one index and hides the rest. A negative index hides all of them. When
     * admin is on, any index above 0 is ignored and the icons stay as they were; indexes above 2
     * are also ignored. For example, admin off with index 1 shows only ivChecks[1].
     */
    private void updateCheckIcons(int index) {
        if(index < 0) {
            for(int i = 0; i < ivChecks.length; i++) {
                ivChecks[i].setVisibility(View.INVISIBLE);
            }
            return;
        }
        if(admin && index > 0) {
            return;
        }
        if(index > 2) {
            return;
        }
        for(int i = 0; i < ivChecks.length; i++) {
            if(i == index) {
                ivChecks[i].setVisibility(View.VISIBLE);
            } else {
                ivChecks[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Brings the switch and icons in line with admin and permission. can_manage maps to -1 (all
     * hidden), can_upload to 0, can_view to 1 and cannot_view to 2. Any other string leaves the
     * icons untouched. While admin is on, ivChecks[0] is dimmed to 0.4.
     */
    private void refreshViews() {
        swAdmin.setChecked(admin);
        if(!TextUtils.isEmpty(permission)) {
            switch (permission) {
                case "can_manage":
                    updateCheckIcons(-1);
                    break;
                case "can_upload":
                    updateCheckIcons(0);
                    break;
                case "can_view":
                    updateCheckIcons(1);
                    break;
                case "cannot_view":
                    updateCheckIcons(2);
                    break;
            }
        }
        if(admin) {
            ivChecks[0].setAlpha(0.4f);
        } else {
            ivChecks[0].setAlpha(1f);
        }
    }

    @Override
    public void onBackPressed() {
        // With admin on, back returns RESULT_OK with the current permission. Otherwise the default
        // back handling runs and no result is set here.
        if(admin) {
            Intent intent = new Intent();
            intent.putExtra("permission", permission);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.sw_admin, R.id.layout_can_upload, R.id.layout_can_view, R.id.layout_cannot_view})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.sw_admin:
                if(layoutAdmin.getAlpha() < 1) {
                    return;
                }

                // Switching on sets can_manage, and switching off falls back to can_upload. The
                // screen stays open, so the choice is only returned on back.
                admin = swAdmin.isChecked();
                if(admin) {
                    permission = "can_manage";
                } else {
                    permission = "can_upload";
                }
                refreshViews();
                if(isTrackingEnabled()) {
                    EventTracker.trackFailureReasons("family_add_family_page_change_admin_permission",
                            isTrackingSelf()?"myself":"baby",
                            (admin?"true":"false"));
                }
                break;
            case R.id.layout_can_upload:
                // Rows dimmed for onlyLowPermission reject taps here.
                if(view.getAlpha() < 1) {
                    return;
                }

                permission = "can_upload";
                updateCheckIcons(0);
                // finish() only schedules closing, so the tracking call below still runs.
                returnResult();
                if(isTrackingEnabled()) {
                    EventTracker.trackFailureReasons("family_add_family_page_change_album_permission",
                            isTrackingSelf()?"myself":"baby",
                            permission);
                }
                break;
            case R.id.layout_can_view:
                if(view.getAlpha() < 1) {
                    return;
                }

                permission = "can_view";
                updateCheckIcons(1);
                returnResult();
                if(isTrackingEnabled()) {
                    EventTracker.trackFailureReasons("family_add_family_page_change_album_permission",
                            isTrackingSelf()?"myself":"baby",
                            permission);
                }
                break;
            case R.id.layout_cannot_view:
                if(view.getAlpha() < 1) {
                    return;
                }

                permission = "cannot_view";
                updateCheckIcons(2);
                returnResult();
                if(isTrackingEnabled()) {
                    EventTracker.trackFailureReasons("family_add_family_page_change_album_permission",
                            isTrackingSelf()?"myself":"baby",
                            permission);
                }
                break;
        }
    }

    /**
     * Packs the current permission under "permission", marks RESULT_OK and closes the screen.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("permission", permission);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
