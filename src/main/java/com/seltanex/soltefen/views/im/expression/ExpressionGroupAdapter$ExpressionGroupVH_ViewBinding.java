/*
 * Binds the group-name text view of one expression group row holder and releases it again on
 * unbind.
 */
package com.seltanex.soltefen.views.im.expression;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ExpressionGroupAdapter$ExpressionGroupVH_ViewBinding implements Unbinder {
  private ExpressionGroupAdapter.ExpressionGroupVH target;

  @UiThread
  public ExpressionGroupAdapter$ExpressionGroupVH_ViewBinding(ExpressionGroupAdapter.ExpressionGroupVH target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView. The quoted field name appears in that
    // error.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressionGroupAdapter.ExpressionGroupVH target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
  }
}
