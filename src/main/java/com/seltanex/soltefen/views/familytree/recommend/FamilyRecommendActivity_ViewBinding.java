/*
 * Binds FamilyRecommendActivity's views by resource id and connects the avatar, permission,
 * confirm and ignore views to their click handlers. The constructor fills the activity's fields
 * and keeps the four clickable views. unbind later clears those fields and listeners and may run
 * only once.
 */
package com.seltanex.soltefen.views.familytree.recommend;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FamilyRecommendActivity_ViewBinding implements Unbinder {
    public FamilyRecommendActivity target;

    public View avatarView;
    public View permissionView;
    public View confirmView;
    public View ignoreView;

    @UiThread
    public FamilyRecommendActivity_ViewBinding(FamilyRecommendActivity target, View view) {
        this.target = target;
        // findRequiredView fails with the given description naming the field and method when the
        // id is missing from the layout, so a layout change shows up at bind time rather than
        // later.
        View avatarView = Utils.findRequiredView(
                view,
                2131363475,
                "field 'mAvatarIV' and method 'clickAvatarView'"
        );
        target.mAvatarIV = Utils.castView(
                avatarView,
                2131363475,
                "field 'mAvatarIV'",
                android.widget.ImageView.class

        );
        // Kept so unbind can remove the listener from this view.
        this.avatarView = avatarView;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls clickAvatarView once; the confirm and ignore buttons below
        // get the same guard.
        avatarView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View view) {
                        target.clickAvatarView(view);
                    }
                }
        );
        target.mNameTV = Utils.findRequiredViewAsType(
                view,
                2131363479,
                "field 'mNameTV'",
                android.widget.TextView.class
        );
        target.mPhoneTV = Utils.findRequiredViewAsType(
                view,
                2131363481,
                "field 'mPhoneTV'",
                android.widget.TextView.class
        );
        target.mDescTV = Utils.findRequiredViewAsType(
                view,
                2131363476,
                "field 'mDescTV'",
                android.widget.TextView.class
        );
        View permissionView = Utils.findRequiredView(
                view,
                2131363480,
                "field 'mPermissionTV' and method 'clickPermissionBtn'"
        );
        target.mPermissionTV = Utils.castView(
                permissionView,
                2131363480,
                "field 'mPermissionTV'",
                android.widget.TextView.class

        );
        this.permissionView = permissionView;
        permissionView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View view) {
                        target.clickPermissionBtn(view);
                    }
                }
        );
        // These views are only bound and get no listener, so unbind needs no stored reference for
        // them.
        target.mRV = Utils.findRequiredViewAsType(
                view,
                2131363482,
                "field 'mRV'",
                androidx.recyclerview.widget.RecyclerView.class
        );
        target.mTips = Utils.findRequiredViewAsType(
                view,
                2131363483,
                "field 'mTips'",
                android.widget.TextView.class
        );
        View confirmView = Utils.findRequiredView(
                view,
                2131363478,
                "field 'mConfirmBtn' and method 'clickConfirmBtn'"
        );
        target.mConfirmBtn = Utils.castView(
                confirmView,
                2131363478,
                "field 'mConfirmBtn'",
                android.widget.TextView.class

        );
        this.confirmView = confirmView;
        confirmView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View view) {
                        target.clickConfirmBtn(view);
                    }
                }
        );
        View ignoreView = Utils.findRequiredView(
                view,
                2131363477,
                "field 'mIgnoreBtn' and method 'clickIgnoreBtn'"
        );
        target.mIgnoreBtn = Utils.castView(
                ignoreView,
                2131363477,
                "field 'mIgnoreBtn'",
                android.widget.TextView.class
        );
        this.ignoreView = ignoreView;
        ignoreView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View view) {
                        target.clickIgnoreBtn(view);
                    }
                }
        );
    }

    /**
     * A second call throws IllegalStateException because target is already null. Clearing the
     * activity's fields and the stored views' listeners drops the references between the activity
     * and these views.
     */
    @Override
    public void unbind() {
        FamilyRecommendActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mAvatarIV = null;
        target.mNameTV = null;
        target.mPhoneTV = null;
        target.mDescTV = null;
        target.mPermissionTV = null;
        target.mRV = null;
        target.mTips = null;
        target.mConfirmBtn = null;
        target.mIgnoreBtn = null;
        this.avatarView.setOnClickListener((android.view.View.OnClickListener)null);
        this.avatarView = null;
        this.permissionView.setOnClickListener((android.view.View.OnClickListener)null);
        this.permissionView = null;
        this.confirmView.setOnClickListener((android.view.View.OnClickListener)null);
        this.confirmView = null;
        this.ignoreView.setOnClickListener((android.view.View.OnClickListener)null);
        this.ignoreView = null;
    }
}
