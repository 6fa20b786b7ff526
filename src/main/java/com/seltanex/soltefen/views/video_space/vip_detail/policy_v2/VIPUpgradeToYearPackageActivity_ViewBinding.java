/*
 * Connects the upgrade-to-year layout to VIPUpgradeToYearPackageActivity. The constructor looks up
 * twelve views by id, casts each to its field type and stores it in the activity, then hooks the
 * upgrade and back views to clickUpgrade and clickBackBtn. A missing or mistyped view throws
 * during binding, so the layout and the fields must stay in step. unbind reverses all of it and
 * may run only once.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.policy_v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VIPUpgradeToYearPackageActivity_ViewBinding implements Unbinder {
    public VIPUpgradeToYearPackageActivity target;

    /**
     * The two clickable views are kept only so unbind can remove their listeners; neither is
     * stored in the activity.
     */
    public View upgradeView;
    public View backBtnView;

    @UiThread
    public VIPUpgradeToYearPackageActivity_ViewBinding(VIPUpgradeToYearPackageActivity target, View source) {
        this.target = target;

        target.mRoot = Utils.findRequiredViewAsType(source, 2131366457, "field 'mRoot'", ViewGroup.class);
        target.mAvatarIV = Utils.findRequiredViewAsType(source, 2131366458, "field 'mAvatarIV'", ImageView.class);
        target.mCrownIV = Utils.findRequiredViewAsType(source, 2131366460, "field 'mCrownIV'", ImageView.class);
        target.mNameTV = Utils.findRequiredViewAsType(source, 2131366465, "field 'mNameTV'", TextView.class);
        target.mExpirationTV = Utils.findRequiredViewAsType(source, 2131366461, "field 'mExpirationTV'", TextView.class);
        target.mQuarterlyTV = Utils.findRequiredViewAsType(source, 2131366464, "field 'mQuarterlyTV'", TextView.class);
        target.mAnnualTV = Utils.findRequiredViewAsType(source, 2131366463, "field 'mAnnualTV'", TextView.class);
        target.mTipsTV = Utils.findRequiredViewAsType(source, 2131366470, "field 'mTipsTV'", TextView.class);
        target.mOldPlanTitle = Utils.findRequiredViewAsType(source, 2131366467, "field 'mOldPlanTitle'", TextView.class);
        target.mNewPlanTitle = Utils.findRequiredViewAsType(source, 2131366466, "field 'mNewPlanTitle'", TextView.class);
        target.mPreOldPlan = Utils.findRequiredViewAsType(source, 2131366469, "field 'mPreOldPlan'", TextView.class);
        target.mPreNewPlan = Utils.findRequiredViewAsType(source, 2131366468, "field 'mPreNewPlan'", TextView.class);


        // These views are found without a type check, since only their click handler is needed and
        // no field holds them.
        View view = Utils.findRequiredView(source, 2131366459, "method 'clickUpgrade'");
        upgradeView = view;
        // Debouncing ignores further clicks until a re-enable posted to the main thread runs, so a
        // fast double tap cannot call clickUpgrade twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUpgrade();
            }
        });

        view = Utils.findRequiredView(source, 2131366456, "method 'clickBackBtn'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBackBtn();
            }
        });
    }

    @Override
    public void unbind() {
        VIPUpgradeToYearPackageActivity target = this.target;
        // After the first unbind target is null, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mAvatarIV = null;
        target.mCrownIV = null;
        target.mNameTV = null;
        target.mExpirationTV = null;
        target.mQuarterlyTV = null;
        target.mAnnualTV = null;
        target.mTipsTV = null;
        target.mOldPlanTitle = null;
        target.mNewPlanTitle = null;
        target.mPreOldPlan = null;
        target.mPreNewPlan = null;

        // The anonymous listeners capture the activity, so clearing them drops the views'
        // reference to it.
        upgradeView.setOnClickListener(null);
        upgradeView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
