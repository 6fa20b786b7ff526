/*
 * ButterKnife binding for the custom expression view holder: the constructor looks up the
 * thumbnail ImageView in the item view and assigns it to the holder, and unbind releases it again.
 */
package com.seltanex.soltefen.views.im.bar.expression;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatExpressionCustomAdapter$CustomVH_ViewBinding implements Unbinder {
  private ChatExpressionCustomAdapter.CustomVH target;

  @UiThread
  public ChatExpressionCustomAdapter$CustomVH_ViewBinding(ChatExpressionCustomAdapter.CustomVH target,
      View source) {
    this.target = target;

    target.expressionThumb = Utils.findRequiredViewAsType(source, R.id.img_expression_thumb, "field 'expressionThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatExpressionCustomAdapter.CustomVH target = this.target;
    // Reading target before nulling the field makes a second unbind call throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expressionThumb = null;
  }
}
