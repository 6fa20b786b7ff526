/*
 * Looks up the five header views of BuddySettingActivity by resource id and assigns them to its
 * fields, after the superclass constructor does its own binding. unbind clears those fields and
 * then calls the superclass unbind. Each lookup uses findRequiredViewAsType, so a missing view or
 * one of the wrong type fails the binding with the quoted field name.
 */
package com.seltanex.soltefen.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class BuddySettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private BuddySettingActivity target;

  @UiThread
  public BuddySettingActivity_ViewBinding(BuddySettingActivity target) {
    // Binds against the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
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
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangeBGBtn = null;
    target.mCrownTV = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mSexIV = null;

    super.unbind();
  }
}
