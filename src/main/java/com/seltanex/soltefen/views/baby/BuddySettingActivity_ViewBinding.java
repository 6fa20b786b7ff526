/*
 * Copies five header views from the layout into BuddySettingActivity's fields and clears them
 * again in unbind. No click listeners are set here; the activity attaches its own. Each lookup
 * throws if the view is missing or has the wrong type, so the layout must contain all five ids.
 */
package com.seltanex.soltefen.views.baby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class BuddySettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Non-null until unbind, which uses null to detect a second call.
     */
    private BuddySettingActivity target;

    public BuddySettingActivity_ViewBinding(BuddySettingActivity target) {
        // Searches the activity's whole window decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public BuddySettingActivity_ViewBinding(BuddySettingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mChangeBGBtn = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerChangeBGBtn, "field 'mChangeBGBtn'", TextView.class);
        target.mCrownTV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerCrownIV, "field 'mCrownTV'", ImageView.class);
        target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerAvatarIV, "field 'mAvatarIV'", ImageView.class);
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerNameTV, "field 'mNameTV'", TextView.class);
        target.mSexIV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerNameSexIV, "field 'mSexIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        BuddySettingActivity target = this.target;
        // Reached when unbind is called twice on the same binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mChangeBGBtn = null;
            target.mCrownTV = null;
            target.mAvatarIV = null;
            target.mNameTV = null;
            target.mSexIV = null;
            // The parent clears its own fields last, after this class has released its five.
            super.unbind();
        }
    }
}
