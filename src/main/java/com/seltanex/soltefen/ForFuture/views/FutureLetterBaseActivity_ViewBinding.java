/*
 * Extends the toolbar activity binding to also find the rich editor view, and clears that field
 * before the parent clears its own.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FutureLetterBaseActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FutureLetterBaseActivity target;

  @UiThread
  public FutureLetterBaseActivity_ViewBinding(FutureLetterBaseActivity target) {
    // The activity's window decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FutureLetterBaseActivity_ViewBinding(FutureLetterBaseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.richEditorView = Utils.findRequiredViewAsType(source, R.id.richEditorView, "field 'richEditorView'", RichEditorView.class);
  }

  @Override
  public void unbind() {
    FutureLetterBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class's field is cleared first, and then the parent's unbind clears the fields it
    // bound.
    target.richEditorView = null;

    super.unbind();
  }
}
