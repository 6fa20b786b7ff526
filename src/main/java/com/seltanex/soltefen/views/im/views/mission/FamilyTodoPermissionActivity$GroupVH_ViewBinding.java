/*
 * Binds a GroupVH to its row layout with ButterKnife. The constructor looks up the check mark,
 * name and description views by id and stores them in the holder's fields. It also sends debounced
 * clicks on the row root to clickGroupRoot. unbind reverses both steps and may run only once.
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

public class FamilyTodoPermissionActivity$GroupVH_ViewBinding implements Unbinder {
  private FamilyTodoPermissionActivity.GroupVH target;

  /**
   * Kept only so unbind can detach the click listener from the row root.
   */
  private View groupRootView;

  @UiThread
  public FamilyTodoPermissionActivity$GroupVH_ViewBinding(FamilyTodoPermissionActivity.GroupVH target,
      View source) {
    this.target = target;

    View view;
    target.mCB = Utils.findRequiredViewAsType(source, R.id.mission_permission_group_cb, "field 'mCB'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mission_permission_group_name_tv, "field 'mNameTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.mission_permission_group_desc_tv, "field 'mDescTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mission_permission_group_root, "method 'clickGroupRoot'");
    groupRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGroupRoot(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyTodoPermissionActivity.GroupVH target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCB = null;
    target.mNameTV = null;
    target.mDescTV = null;

    groupRootView.setOnClickListener(null);
    groupRootView = null;
  }
}
