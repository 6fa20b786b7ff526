/*
 * Fills RichFooterFillLayout's two view fields by id from a source view, and clears them again on
 * unbind.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RichFooterFillLayout_ViewBinding implements Unbinder {
  private RichFooterFillLayout target;

  @UiThread
  public RichFooterFillLayout_ViewBinding(RichFooterFillLayout target) {
    // The layout itself is the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public RichFooterFillLayout_ViewBinding(RichFooterFillLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has another type; the quoted text
    // names the field in that error.
    target.tvFooterContent = Utils.findRequiredViewAsType(source, R.id.tvFooterContent, "field 'tvFooterContent'", RichTextView.class);
    target.layoutFooterContent = Utils.findRequiredViewAsType(source, R.id.layoutFooterContent, "field 'layoutFooterContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichFooterFillLayout target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFooterContent = null;
    target.layoutFooterContent = null;
  }
}
