/*
 * Binds KeyExpressVH's imgExpressionThumb to the ImageView with that id inside the given view, and
 * releases it on unbind. unbind nulls target before the field, so calling it twice throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.im.expression;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class KeyExpressAdapter$KeyExpressVH_ViewBinding implements Unbinder {
  private KeyExpressAdapter.KeyExpressVH target;

  @UiThread
  public KeyExpressAdapter$KeyExpressVH_ViewBinding(KeyExpressAdapter.KeyExpressVH target, View source) {
    this.target = target;

    // Throws with the field's name if the view is missing or is not an ImageView.
    target.imgExpressionThumb = Utils.findRequiredViewAsType(source, R.id.img_expression_thumb, "field 'imgExpressionThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyExpressAdapter.KeyExpressVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgExpressionThumb = null;
  }
}
