/*
 * Looks up the footer's three child views by id into its fields and sets them to null in unbind.
 * Unlike the holder bindings, it has no parent binding to chain to.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class RichFooterFillLayout_ViewBinding implements Unbinder {
  public RichFooterFillLayout target;

  @UiThread
  public RichFooterFillLayout_ViewBinding(RichFooterFillLayout target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or not of the expected type.
    target.spaceView = Utils.findRequiredViewAsType(source, 2131365482, "field 'spaceView'", TextView.class);
    target.tvFooterContent = Utils.findRequiredViewAsType(source, 2131365878, "field 'tvFooterContent'", RichTextView.class);
    target.layoutFooterContent = Utils.findRequiredViewAsType(source, 2131364096, "field 'layoutFooterContent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RichFooterFillLayout target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spaceView = null;
    target.tvFooterContent = null;
    target.layoutFooterContent = null;
  }
}
