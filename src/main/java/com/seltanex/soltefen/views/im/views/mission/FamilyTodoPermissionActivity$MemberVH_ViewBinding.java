/*
 * Binds a MemberVH to its row layout with ButterKnife. The constructor fills the holder's check
 * mark, avatar, name and description fields from views looked up by id. It also sends debounced
 * clicks on the row root to clickItem. unbind clears those fields, detaches the listener and drops
 * the target, so any later call throws.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyTodoPermissionActivity$MemberVH_ViewBinding implements Unbinder {
  private FamilyTodoPermissionActivity.MemberVH target;

  private View memberRootView;

  @UiThread
  public FamilyTodoPermissionActivity$MemberVH_ViewBinding(FamilyTodoPermissionActivity.MemberVH target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so the layout and these lookups must change together.
    target.mCB = Utils.findRequiredViewAsType(source, R.id.mission_permission_member_cb, "field 'mCB'", ImageView.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.mission_permission_member_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mission_permission_member_name_tv, "field 'mNameTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.mission_permission_member_desc_tv, "field 'mDescTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mission_permission_member_root, "method 'clickItem'");
    memberRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyTodoPermissionActivity.MemberVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCB = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mDescTV = null;

    // Detaching the listener stops clicks on a reused view from reaching a released holder.
    memberRootView.setOnClickListener(null);
    memberRootView = null;
  }
}
