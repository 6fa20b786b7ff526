/*
 * Binds the four views of one family row to a SimpleFamilyHolder's fields and clears them again.
 * The constructor looks up each view by id inside the inflated row, and unbind nulls the same
 * fields. Each binding object can be unbound only once.
 */
package com.seltanex.soltefen.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteFamilyForBabyCreateActivity$SimpleFamilyAdapter$SimpleFamilyHolder_ViewBinding implements Unbinder {
    private InviteFamilyForBabyCreateActivity.SimpleFamilyAdapter.SimpleFamilyHolder target;

    @UiThread
    public InviteFamilyForBabyCreateActivity$SimpleFamilyAdapter$SimpleFamilyHolder_ViewBinding(InviteFamilyForBabyCreateActivity.SimpleFamilyAdapter.SimpleFamilyHolder target, View source) {
        // The holder is kept so that unbind can later null out exactly the fields set here.
        this.target = target;

        // Each lookup fails at bind time if the row layout lacks the id or the view has another
        // type. The quoted field name appears in that error.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'nameTv'", TextView.class);
        target.relationTv = Utils.findRequiredViewAsType(source, R.id.tv_family_relation, "field 'relationTv'", TextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_family_avatar, "field 'avatarIv'", ImageView.class);
        target.checkIv = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'checkIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFamilyForBabyCreateActivity.SimpleFamilyAdapter.SimpleFamilyHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.relationTv = null;
        target.avatarIv = null;
        target.checkIv = null;
    }
}
