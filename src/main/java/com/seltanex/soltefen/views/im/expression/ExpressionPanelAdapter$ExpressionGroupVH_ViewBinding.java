/*
 * Looks up the ImageView for ExpressionGroupVH's imgExpressionThumb by id in the given view and
 * stores it in the holder, and nulls it on unbind. Because target is cleared first, calling unbind
 * a second time throws IllegalStateException.
 */
package com.seltanex.soltefen.views.im.expression;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ExpressionPanelAdapter$ExpressionGroupVH_ViewBinding implements Unbinder {
  private ExpressionPanelAdapter.ExpressionGroupVH target;

  @UiThread
  public ExpressionPanelAdapter$ExpressionGroupVH_ViewBinding(ExpressionPanelAdapter.ExpressionGroupVH target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent from source or is not an ImageView.
    target.imgExpressionThumb = Utils.findRequiredViewAsType(source, R.id.img_expression_thumb, "field 'imgExpressionThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressionPanelAdapter.ExpressionGroupVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgExpressionThumb = null;
  }
}
