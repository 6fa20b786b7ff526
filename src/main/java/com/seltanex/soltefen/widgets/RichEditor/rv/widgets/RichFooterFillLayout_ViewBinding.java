/*
 * Fills RichFooterFillLayout's three view fields by looking up required child views by id in a
 * source view, and clears them again on unbind.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;

public class RichFooterFillLayout_ViewBinding implements Unbinder {
  private RichFooterFillLayout target;

  public RichFooterFillLayout_ViewBinding(RichFooterFillLayout target) {
    // Uses the layout itself as the root searched for child views.
    this(target, target);
  }

  public RichFooterFillLayout_ViewBinding(RichFooterFillLayout target, View source) {
    this.target = target;

    target.spaceView = Utils.findRequiredViewAsType(source, R.id.space_view, "field 'spaceView'", TextView.class);
    target.tvFooterContent = Utils.findRequiredViewAsType(source, R.id.tvFooterContent, "field 'tvFooterContent'", RichTextView.class);
    target.layoutFooterContent = Utils.findRequiredViewAsType(source, R.id.layoutFooterContent, "field 'layoutFooterContent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RichFooterFillLayout target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spaceView = null;
    target.tvFooterContent = null;
    target.layoutFooterContent = null;
  }
}
