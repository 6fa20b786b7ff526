/*
 * Wires a RichFooterViewHolder's two view fields to the views found by id under the source view,
 * and clears those fields again on unbind.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichFooterFillLayout;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichTextView;

public class RichFooterViewHolder_ViewBinding implements Unbinder {
  private RichFooterViewHolder target;

  @UiThread
  public RichFooterViewHolder_ViewBinding(RichFooterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.tvFooterContent = Utils.findRequiredViewAsType(source, R.id.tvFooterContent, "field 'tvFooterContent'", RichTextView.class);
    target.richFooterFillLayout = Utils.findRequiredViewAsType(source, R.id.richFooterFillLayout, "field 'richFooterFillLayout'", RichFooterFillLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichFooterViewHolder target = this.target;
    // A second unbind throws here, because the first call nulls target; callers must unbind once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFooterContent = null;
    target.richFooterFillLayout = null;
  }
}
