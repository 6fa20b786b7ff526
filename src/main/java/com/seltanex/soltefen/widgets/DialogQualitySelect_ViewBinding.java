/*
 * Looks up the ImageView with id R.id.layoutTitle under a source view and assigns it to
 * DialogQualitySelect's layoutTitle field. unbind() clears that field and can only be called once.
 */
package com.seltanex.soltefen.widgets;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class DialogQualitySelect_ViewBinding implements Unbinder {
  private DialogQualitySelect target;

  public DialogQualitySelect_ViewBinding(DialogQualitySelect target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DialogQualitySelect_ViewBinding(DialogQualitySelect target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogQualitySelect target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
  }
}
