/*
 * Binds a MemberVH holder to its member row. Typed lookups fill the tick, avatar, name and
 * description fields. The row root's debounced clicks are forwarded to clickItem. unbind nulls the
 * four fields and removes the listener from the kept root view. Like the group binding, it throws
 * on a second call because target is cleared on the first.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PigUploadPermissionAdapter$MemberVH_ViewBinding implements Unbinder {
  private PigUploadPermissionAdapter.MemberVH target;

  /**
   * Holds the root view whose click listener unbind must clear.
   */
  private View view2131364245;

  public PigUploadPermissionAdapter$MemberVH_ViewBinding(PigUploadPermissionAdapter.MemberVH target,
      View source) {
    this.target = target;

    View view;
    // Lookups fail when an id is absent from source, so the member layout must hold every id
    // listed here.
    target.mCB = Utils.findRequiredViewAsType(source, R.id.mission_permission_member_cb, "field 'mCB'", ImageView.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.mission_permission_member_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mission_permission_member_name_tv, "field 'mNameTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.mission_permission_member_desc_tv, "field 'mDescTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mission_permission_member_root, "method 'clickItem'");
    view2131364245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickItem(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PigUploadPermissionAdapter.MemberVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCB = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mDescTV = null;

    view2131364245.setOnClickListener(null);
    view2131364245 = null;
  }
}
