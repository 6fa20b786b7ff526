/*
 * Binds the activity's RecyclerView field from its layout, on top of what the parent toolbar
 * binding binds. On unbind it clears that field before handing the rest to the parent binding.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FamilyTodoPermissionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FamilyTodoPermissionActivity target;

  @UiThread
  public FamilyTodoPermissionActivity_ViewBinding(FamilyTodoPermissionActivity target) {
    // Without an explicit source, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyTodoPermissionActivity_ViewBinding(FamilyTodoPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRV = Utils.findRequiredViewAsType(source, R.id.mission_permission_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyTodoPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;

    super.unbind();
  }
}
