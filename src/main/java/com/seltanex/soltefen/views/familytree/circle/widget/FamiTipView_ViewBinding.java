/*
 * Sets the single text field of FamiTipView from the source view and clears it again on unbind.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamiTipView_ViewBinding implements Unbinder {
  private FamiTipView target;

  public FamiTipView_ViewBinding(FamiTipView target) {
    this(target, target);
  }

  public FamiTipView_ViewBinding(FamiTipView target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks this id or the view found is not a TextView.
    target.tvFamilyTreeTip = Utils.findRequiredViewAsType(source, R.id.tvFamilyTreeTip, "field 'tvFamilyTreeTip'", TextView.class);
  }

  @Override
  public void unbind() {
    FamiTipView target = this.target;
    // A second unbind throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFamilyTreeTip = null;
  }
}
