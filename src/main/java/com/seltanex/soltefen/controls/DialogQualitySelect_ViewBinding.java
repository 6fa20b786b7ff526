/*
 * Links the quality dialog's layoutTitle field to the ImageView with that id in the dialog's view
 * tree, and clears the field again on unbind.
 */
package com.seltanex.soltefen.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class DialogQualitySelect_ViewBinding implements Unbinder {
  private DialogQualitySelect target;

  @UiThread
  public DialogQualitySelect_ViewBinding(DialogQualitySelect target) {
    // Views are searched from the dialog window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogQualitySelect_ViewBinding(DialogQualitySelect target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogQualitySelect target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
  }
}
