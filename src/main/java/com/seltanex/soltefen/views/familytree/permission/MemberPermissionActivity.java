/*
 * Lets the user pick one of three permission levels for a member. The member id and current level
 * arrive in the "user_id" and "tag" extras, and a check icon is shown beside the current level.
 * Each change to a different level sets an OK result carrying the same two extras, so the caller
 * launched through launchActivity receives the last choice when the screen closes. If the level is
 * never changed, no result is set and Android's default cancelled result applies.
 */
package com.seltanex.soltefen.views.familytree.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;

public class MemberPermissionActivity extends ActivityBase {
    /**
     * Request code passed to startActivityForResult, so the calling activity can recognise this
     * screen's result.
     */
    public static final int MEMBER_PERMISSION_ACTIVITY = 7000;
    @BindView(R.id.member_permission_admin_icon)
    View mAdminIV;
    @BindView(R.id.member_permission_upload_icon)
    View mUploadIV;
    @BindView(R.id.member_permission_view_icon)
    View mViewIV;

    private String memberId;
    /**
     * Expected to be "can_manage", "can_upload" or "can_view". Any other value, or null, selects
     * nothing.
     */
    private String mPermissionValue;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        memberId = this.getIntent().getStringExtra("user_id");
        mPermissionValue = this.getIntent().getStringExtra("tag");
    }

    @Override
    protected void initActivityBaseView() {
        this.setTitle(R.string.set_permission);
    }

    @Override
    protected void loadDataOnCreate() {
        refreshSelectedState();
    }

    private void refreshSelectedState() {
        // All icons are hidden first so that at most one stays visible. For example, "can_upload"
        // shows only mUploadIV, while an empty or unknown value leaves all three hidden.
        mAdminIV.setVisibility(View.GONE);
        mUploadIV.setVisibility(View.GONE);
        mViewIV.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(mPermissionValue)) {
            switch (mPermissionValue) {
                case "can_manage":
                    mAdminIV.setVisibility(View.VISIBLE);
                    break;
                case "can_upload":
                    mUploadIV.setVisibility(View.VISIBLE);
                    break;
                case "can_view":
                    mViewIV.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @OnClick(R.id.member_permission_admin_btn)
    void clickAdminBtn() {
        // Picking the level that is already selected returns early, so no result is set and
        // nothing is redrawn.
        if("can_manage".equals(mPermissionValue))
            return;

        mPermissionValue = "can_manage";
        setResult();
        refreshSelectedState();
    }

    @OnClick(R.id.member_permission_upload_btn)
    void clickUploadBtn() {
        if("can_upload".equals(mPermissionValue))
            return;

        mPermissionValue = "can_upload";
        setResult();
        refreshSelectedState();
    }

    @OnClick(R.id.member_permission_view_btn)
    void clickViewBtn() {
        if("can_view".equals(mPermissionValue))
            return;

        mPermissionValue = "can_view";
        setResult();
        refreshSelectedState();
    }

    /**
     * Each call replaces any earlier result, so only the last chosen level reaches the caller.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("user_id", memberId);
        intent.putExtra("tag", mPermissionValue);
        this.setResult(Activity.RESULT_OK, intent);
    }

    public static void launchActivity(Activity act, String memberId, String permissionValue) {
        Intent intent = new Intent(act, MemberPermissionActivity.class);
        intent.putExtra("user_id", memberId);
        intent.putExtra("tag", permissionValue);

        // Any result from this screen comes back to act's onActivityResult with requestCode
        // MEMBER_PERMISSION_ACTIVITY.
        act.startActivityForResult(intent, MEMBER_PERMISSION_ACTIVITY);
    }

    @Override
    public int onCreateBase() {
        return R.layout.member_permission_activity;
    }
}
