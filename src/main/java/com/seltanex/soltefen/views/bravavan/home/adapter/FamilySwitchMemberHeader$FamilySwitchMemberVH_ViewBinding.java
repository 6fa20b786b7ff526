/*
 * Connects a strip item's view holder to its layout. The constructor looks up each required child
 * by id, casts it and stores it on the holder, then gives the item root a click listener; unbind
 * later releases all of it. The constructor runs first, and unbind is for a single call.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilySwitchMemberHeader$FamilySwitchMemberVH_ViewBinding implements Unbinder {
  private FamilySwitchMemberHeader.FamilySwitchMemberVH target;

  private View mRootView;

  @UiThread
  public FamilySwitchMemberHeader$FamilySwitchMemberVH_ViewBinding(
      final FamilySwitchMemberHeader.FamilySwitchMemberVH target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when source lacks this id, so a layout
    // missing the item fails at bind time.
    view = Utils.findRequiredView(source, R.id.family_switch_member_item, "field 'mRoot' and method 'clickItem'");
    target.mRoot = Utils.castView(view, R.id.family_switch_member_item, "field 'mRoot'", ViewGroup.class);
    // Kept so unbind can still detach the listener after the holder's own field is cleared.
    mRootView = view;
    // The debouncing listener drops taps that follow too closely on an accepted one, so a rapid
    // double tap does not select twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.family_switch_member_item_avatar_iv, "field 'mAvatarIv'", ImageView.class);
    target.layoutAvatar = Utils.findRequiredView(source, R.id.layoutAvatar, "field 'layoutAvatar'");
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.family_switch_member_item_name_tv, "field 'mNameTv'", TextView.class);
    target.mArrow = Utils.findRequiredView(source, R.id.family_switch_member_item_arrow, "field 'mArrow'");
    target.mDivider = Utils.findRequiredView(source, R.id.family_switch_member_item_divider, "field 'mDivider'");
    target.mRedPoint = Utils.findRequiredView(source, R.id.family_switch_member_item_red_point, "field 'mRedPoint'");
    target.mRedNumView = Utils.findRequiredViewAsType(source, R.id.family_switch_member_item_red_num_point, "field 'mRedNumView'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilySwitchMemberHeader.FamilySwitchMemberVH target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mAvatarIv = null;
    target.layoutAvatar = null;
    target.mNameTv = null;
    target.mArrow = null;
    target.mDivider = null;
    target.mRedPoint = null;
    target.mRedNumView = null;
    target.ivVip = null;

    // Removing the listener drops the view's reference back to the holder through the anonymous
    // listener.
    mRootView.setOnClickListener(null);
    mRootView = null;
  }
}
