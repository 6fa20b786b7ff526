/*
 * Finds the TextView for ExpressionGroupHeadVH's tvGroupName by id in the given view and stores it
 * in the holder, then clears it again on unbind. unbind works only once: a second call finds
 * target already null and throws IllegalStateException.
 */
package com.seltanex.soltefen.views.im.expression;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ExpressionPanelAdapter$ExpressionGroupHeadVH_ViewBinding implements Unbinder {
  private ExpressionPanelAdapter.ExpressionGroupHeadVH target;

  @UiThread
  public ExpressionPanelAdapter$ExpressionGroupHeadVH_ViewBinding(
      ExpressionPanelAdapter.ExpressionGroupHeadVH target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or holds another view type.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_panel_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressionPanelAdapter.ExpressionGroupHeadVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
  }
}
