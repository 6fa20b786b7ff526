/*
 * Binds a GroupVH holder to its inflated row. Typed lookups fill the tick, name and description
 * fields, and a plain lookup fills the divider. The row root gets a debounced click listener that
 * calls clickGroupRoot on the holder. unbind reverses the constructor by nulling those fields and
 * detaching the listener. It can run only once, because it clears target first and throws when it
 * finds target already null.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PigUploadPermissionAdapter$GroupVH_ViewBinding implements Unbinder {
  private PigUploadPermissionAdapter.GroupVH target;

  /**
   * Root view is kept so that unbind can remove the listener set on it.
   */
  private View view2131364240;

  public PigUploadPermissionAdapter$GroupVH_ViewBinding(PigUploadPermissionAdapter.GroupVH target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails when its id is missing from source, so the row layout must
    // contain all five ids used here.
    target.mCB = Utils.findRequiredViewAsType(source, R.id.mission_permission_group_cb, "field 'mCB'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mission_permission_group_name_tv, "field 'mNameTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.mission_permission_group_desc_tv, "field 'mDescTV'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.mission_permission_group_divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.mission_permission_group_root, "method 'clickGroupRoot'");
    view2131364240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickGroupRoot(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PigUploadPermissionAdapter.GroupVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCB = null;
    target.mNameTV = null;
    target.mDescTV = null;
    target.mDivider = null;

    view2131364240.setOnClickListener(null);
    view2131364240 = null;
  }
}
