/*
 * Butter Knife binding that sets FutureLetterBaseActivity's richEditorView after the parent
 * binding's views and clears it on unbind before deferring to the parent.
 */
package com.seltanex.soltefen.views.future_letter.views;

import android.view.View;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;

import butterknife.internal.Utils;

public class FutureLetterBaseActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public FutureLetterBaseActivity target;

  @UiThread
  public FutureLetterBaseActivity_ViewBinding(FutureLetterBaseActivity target, View view) {
    super(target, view);
    this.target = target;

    // Throws if the layout has no richEditorView id.
    target.richEditorView = Utils.findRequiredViewAsType(view, R.id.richEditorView, "field 'richEditorView'", RichEditorView.class);
  }

  @Override
  public void unbind() {
    FutureLetterBaseActivity target = this.target;
    // A second unbind throws instead of nulling the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.richEditorView = null;

    super.unbind();
  }
}
