/*
 * Fills the three banner views of a ChatWarningTipView from its layout and clears them again on
 * unbind. The one-argument constructor uses the view itself as the lookup root. A missing id, or a
 * tvTip or tvOp that is not a TextView, makes the lookup throw. unbind() may run only once; later
 * calls throw IllegalStateException.
 */
package com.seltanex.soltefen.views.im.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatWarningTipView_ViewBinding implements Unbinder {
  private ChatWarningTipView target;

  @UiThread
  public ChatWarningTipView_ViewBinding(ChatWarningTipView target) {
    this(target, target);
  }

  @UiThread
  public ChatWarningTipView_ViewBinding(ChatWarningTipView target, View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tvOp, "field 'tvOp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatWarningTipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.tvTip = null;
    target.tvOp = null;
  }
}
